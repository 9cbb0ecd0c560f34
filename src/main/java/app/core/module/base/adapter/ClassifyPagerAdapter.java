package app.core.module.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.common.base.adapter.BaseFragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the category tabs: one book list per category or tag.
 */
public class ClassifyPagerAdapter extends BaseFragmentPagerAdapter {

    /**
     * Adds nothing to BaseFragmentPagerAdapter; the manager and page fragments are passed on as
     * given.
     */
    public ClassifyPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager, fragments);
    }
}
