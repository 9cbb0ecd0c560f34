package com.teltavik.manga.base.adapter;

import android.view.View;

/**
 * Told of a tap on the tab at index of a tab strip.
 */
public interface OnTabClickListener {

    void onTabClick(View view, int index);
}
