/*
 * Gives a category page's book list setItems and addItems, forwarding each list and its more flag
 * to ItemBookAdapter's replace and append.
 */
package app.core.module.page.discover.adapter;

import com.teltavik.manga.page.discover.adapter.ItemBookAdapter;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;

import java.util.List;

/**
 * The books of one category or tag page.
 */
public class ClassifyDetailAdapter extends ItemBookAdapter {

    public void setItems(List<DiscoverItemBean> items, boolean more) {
        replace(items, more);
    }

    public void addItems(List<DiscoverItemBean> items, boolean more) {
        append(items, more);
    }
}
