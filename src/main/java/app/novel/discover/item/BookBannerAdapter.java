/*
 * Adapts a list of book details to the Banner library. The library creates cards through
 * onCreateHolder and binds each book through onBindView, which only puts the book's name in the
 * card.
 */
package app.novel.discover.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * The books of the detail page's banner, one card each with the book's name.
 */
public class BookBannerAdapter extends BannerAdapter<BookDetailsBean, BookBannerAdapter.BookHolder> {

    public final Context context;

    public BookBannerAdapter(Context context, List<BookDetailsBean> books) {
        super(books);
        this.context = context;
    }

    @Override
    public BookHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated with the constructor's context, against the parent but not attached, so the
        // card gets layout params of the parent's type.
        return new BookHolder(LayoutInflater.from(context).inflate(R.layout.item_book_banner, parent, false));
    }

    @Override
    public void onBindView(BookHolder holder, BookDetailsBean data, int position, int size) {
        // position and size are not needed, since each card depends on its book alone.
        holder.tvName.setText(data.getBookName());
    }

    public static class BookHolder extends RecyclerView.ViewHolder {
        public final TextView tvName;

        public BookHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_banner_name);
        }
    }
}
