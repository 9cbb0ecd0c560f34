/*
 * Feeds a MagicIndicator CommonNavigator: one SimplePagerTitleView per title, plus a line
 * indicator for the selected tab. The builders are static and take everything they need as
 * arguments, so they do not depend on an adapter instance. Both read their colours from
 * discover_tab_normal and discover_tab_selected.
 */
package com.teltavik.manga.page.discover.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.teltavik.manga.R;
import com.teltavik.manga.base.adapter.OnTabClickListener;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The tab strip of named tabs; a tap on a tab goes to the listener with its index.
 */
public class TabNavigatorAdapter extends CommonNavigatorAdapter {

    public final List<String> titles;
    public final OnTabClickListener listener;

    public TabNavigatorAdapter(List<String> titles, OnTabClickListener listener) {
        this.titles = titles;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null title list gives zero tabs instead of a NullPointerException.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // The click handler of the title captures this index and hands it back to the listener.
        return titleView(context, titles.get(index), index, listener);
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return lineIndicator(context);
    }

    /** A text tab in the tab colours that reports its taps to the listener. */
    public static SimplePagerTitleView titleView(Context context, String title, int index, OnTabClickListener listener) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(title);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.discover_tab_normal));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.discover_tab_selected));
        titleView.setOnClickListener(view -> {
            // With a null listener, a tap on the tab reports nothing.
            if (listener != null) {
                listener.onTabClick(view, index);
            }
        });
        return titleView;
    }

    public static LinePagerIndicator lineIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT makes the line as wide as the tab's text rather than the whole tab.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setColors(ContextCompat.getColor(context, R.color.discover_tab_selected));
        return indicator;
    }
}
