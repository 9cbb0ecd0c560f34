package com.teltavik.manga.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.common.base.adapter.BaseFragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a tab strip: one fragment per tab.
 */
public class TabPagerAdapter extends BaseFragmentPagerAdapter {

    /**
     * fragments are in tab order, so the fragment at index i is the page of tab i.
     */
    public TabPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager, fragments);
    }
}
