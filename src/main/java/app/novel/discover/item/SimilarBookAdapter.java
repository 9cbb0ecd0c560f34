/*
 * Binds each recommended book of a last-read recommendation to one row of item_similar_book by
 * filling three text views; the list given to the constructor becomes the quick adapter's data.
 */
package app.novel.discover.item;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;

import java.util.List;

/**
 * Recommended books: name, author and summary of each.
 */
public class SimilarBookAdapter extends BaseQuickAdapter<LastReadRecommend.LastReadRecommendItem, BaseViewHolder> {

    public SimilarBookAdapter(List<LastReadRecommend.LastReadRecommendItem> data) {
        super(R.layout.item_similar_book, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LastReadRecommend.LastReadRecommendItem item) {
        // The setters chain on the holder, so each row's name, author and intro are written in one
        // pass, and nothing else is bound.
        holder.setText(R.id.tv_book_name, item.getBookName())
                .setText(R.id.tv_author, item.getAuthorName())
                .setText(R.id.tv_intro, item.getIntro());
    }
}
