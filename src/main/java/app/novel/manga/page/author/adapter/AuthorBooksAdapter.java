/*
 * Shows an author's books in item_author_book rows. The list passed in becomes the adapter's data,
 * and convert writes each book's name and state text and loads its cover into the row's image
 * view.
 */
package app.novel.manga.page.author.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.base.utils.ImageLoader;
import com.teltavik.manga.page.author.model.bean.AuthorBook;

import java.util.List;

/**
 * The author's books in the author centre: cover, name and state of each.
 */
public class AuthorBooksAdapter extends BaseQuickAdapter<AuthorBook.ItemsBean, BaseViewHolder> {

    public AuthorBooksAdapter(List<AuthorBook.ItemsBean> data) {
        super(R.layout.item_author_book, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AuthorBook.ItemsBean item) {
        holder.setText(R.id.tv_book_name, item.getBookName())
                .setText(R.id.tv_book_state, item.getStateName());
        // The cover goes through ImageLoader with the adapter's context, into the image view taken
        // from the holder.
        ImageLoader.load(getContext(), (ImageView) holder.getView(R.id.iv_cover), item.getCover());
    }
}
