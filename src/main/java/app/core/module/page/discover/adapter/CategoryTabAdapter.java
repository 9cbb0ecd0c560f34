/*
 * Feeds a MagicIndicator CommonNavigator the category tabs. The count comes from the tag list, and
 * each title view is built by TabNavigatorAdapter.titleView from the tag's name, its index and the
 * shared click listener. The indicator comes from TabNavigatorAdapter.lineIndicator.
 */
package app.core.module.page.discover.adapter;

import android.content.Context;

import com.teltavik.manga.base.adapter.OnTabClickListener;
import com.teltavik.manga.page.discover.adapter.TabNavigatorAdapter;
import com.teltavik.manga.page.discover.bean.CategoryTagBean;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * The tab strip of the category pages: one tab per category or tag, by its name.
 */
public class CategoryTabAdapter extends CommonNavigatorAdapter {

    public final List<CategoryTagBean> tags;
    public final OnTabClickListener listener;

    public CategoryTabAdapter(List<CategoryTagBean> tags, OnTabClickListener listener) {
        this.tags = tags;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives no tabs instead of failing.
        return tags == null ? 0 : tags.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        return TabNavigatorAdapter.titleView(context, tags.get(index).getName(), index, listener);
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return TabNavigatorAdapter.lineIndicator(context);
    }
}
