/*
 * Binds GuessData items to item_guess_book rows, writing four text fields from each item and the
 * same placeholder cover drawable for every row, with no image loading.
 */
package app.novel.reader.module.shelf.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.page.library.bean.GuessData;

import java.util.List;

/**
 * The library's guess list: one row per suggested book with its name, author, score and intro.
 */
public class GuessAdapter extends BaseQuickAdapter<GuessData.ItemsBean, BaseViewHolder> {

    public GuessAdapter(List<GuessData.ItemsBean> data) {
        super(R.layout.item_guess_book, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GuessData.ItemsBean item) {
        // The chained setters fill all five views on each bind, so a recycled row keeps nothing
        // from its previous book.
        holder.setText(R.id.tv_book_name, item.getBookName())
                .setText(R.id.tv_author, item.getAuthorName())
                .setText(R.id.tv_score, item.getScore())
                .setText(R.id.tv_intro, item.getIntro())
                .setImageResource(R.id.iv_cover, R.drawable.ic_book_cover);
    }
}
