// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which is not served here:
// the usual tab strip: the adapter's tabs in a row that scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * The adapter's tabs in a row (sharing the width in adjust mode, else scrolling), the selected
 * one told so; the indicator is kept and told of the pager's moves.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    /**
     * Builds one tab view per adapter item in a row and passes pager moves to the adapter's
     * indicator. That indicator is kept but never added as a view, so nothing draws it, unlike the
     * library, which shows it under the tabs.
     */
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private IPagerIndicator indicator;
    private final LinearLayout titles;
    private int selected;

    public CommonNavigator(Context context) {
        super(context);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        titles = new LinearLayout(context);
        scroll.addView(titles);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
        notifyDataSetChanged();
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /** The tab at index, or null. */
    public IPagerTitleView getPagerTitleView(int index) {
        View view = titles.getChildAt(index);
        return view instanceof IPagerTitleView ? (IPagerTitleView) view : null;
    }

    @Override
    public void notifyDataSetChanged() {
        titles.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                LinearLayout.LayoutParams params = adjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                titles.addView((View) title, params);
            }
        }
        indicator = adapter.getIndicator(getContext());
        onPageSelected(Math.min(selected, Math.max(0, adapter.getCount() - 1)));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        int count = titles.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (title != null) {
                if (i == position) {
                    title.onSelected(i, count);
                } else {
                    title.onDeselected(i, count);
                }
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
