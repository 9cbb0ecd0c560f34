package app.core.common.page.genres.adapter;

import com.teltavik.manga.page.discover.adapter.ItemBookAdapter;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;

import java.util.List;

/**
 * The books of one genre tag page; tagName is the tag they are listed under.
 */
public class GenresBookAdapter extends ItemBookAdapter {

    public final String tagName;

    public GenresBookAdapter(String tagName) {
        this.tagName = tagName;
    }

    /**
     * setData replaces the rows and addData appends them; more is handed on unchanged.
     */
    public void setData(List<DiscoverItemBean> books, boolean more) {
        replace(books, more);
    }

    public void addData(List<DiscoverItemBean> books, boolean more) {
        append(books, more);
    }
}
