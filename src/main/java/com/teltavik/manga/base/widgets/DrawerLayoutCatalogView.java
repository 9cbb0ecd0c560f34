package com.teltavik.manga.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.reader.core.page.novel.contract.BookCatalogView;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BookDetailCataloguesBean;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.mvp.BookCatalogPresenter;

import java.util.List;


/**
 * The catalogue drawer of the book detail page: the book's chapters with their lock state. A tap
 * on a chapter or on the book's name is handed to the CatalogViewAction.
 */
public class DrawerLayoutCatalogView extends LinearLayout implements BookCatalogView {

    public final TextView tvBookName;
    public final TextView tvChapterCount;
    public final RecyclerView rvChapters;
    public final CatalogueAdapter adapter = new CatalogueAdapter();
    /**
     * Its results come back through bookCatalogData.
     */
    public final BookCatalogPresenter presenter = new BookCatalogPresenter(this);
    public CatalogViewAction catalogViewAction;

    /**
     * What a tap in the drawer does.
     */
    public interface CatalogViewAction {
        void onItemClick(CataloguesBean cataloguesBean);

        void onDetailClick();
    }

    public DrawerLayoutCatalogView(Context context) {
        this(context, null);
    }

    public DrawerLayoutCatalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_drawer_catalog, this, true);
        tvBookName = findViewById(R.id.tv_catalog_book_name);
        tvChapterCount = findViewById(R.id.tv_catalog_chapter_count);
        rvChapters = findViewById(R.id.rv_catalog);
        rvChapters.setLayoutManager(new LinearLayoutManager(context));
        rvChapters.setAdapter(adapter);
        // Taps before setCatalogViewAction are ignored.
        adapter.setOnItemClickListener((a, view, position) -> {
            if (catalogViewAction != null) {
                catalogViewAction.onItemClick(adapter.getItemOrNull(position));
            }
        });
        tvBookName.setOnClickListener(v -> {
            if (catalogViewAction != null) {
                catalogViewAction.onDetailClick();
            }
        });
    }

    public void setCatalogViewAction(CatalogViewAction catalogViewAction) {
        this.catalogViewAction = catalogViewAction;
    }

    /**
     * Shows the given chapters; unless noRefresh, reloads them so that lock states are current.
     */
    public void setInfo(boolean noRefresh, BookDetailsBean bookDetail, List<CataloguesBean> catalogues) {
        // bookDetail must not be null.
        tvBookName.setText(bookDetail.getBookName());
        // For example, nowChapter 120 shows "120 " followed by txt_chapters.
        tvChapterCount.setText(bookDetail.getNowChapter() + " " + getContext().getString(R.string.txt_chapters));
        // The given list shows at once; a reload replaces it in bookCatalogData when it arrives.
        adapter.setList(catalogues);
        if (!noRefresh) {
            presenter.loadCatalog(bookDetail.getBookId());
        }
    }

    /**
     * The reader's form: the drawer takes the night or day colours, the catalogue is loaded fresh
     * (its lock marks may have changed) and opens at the chapter being read.
     */
    public void setInfo(boolean isNight, BookDetailsBean bookDetail, List<CataloguesBean> catalogues, int currentChapter) {
        // Night uses book_menu_bg_night, day plain white.
        setBackgroundResource(isNight ? R.color.book_menu_bg_night : android.R.color.white);
        // This form always reloads the catalogue.
        setInfo(false, bookDetail, catalogues);
        // Chapters count from 1, rows from 0: chapter 5 scrolls to row 4, and 0 or less stays at
        // the top. The scroll applies to the given list, before any reload arrives.
        rvChapters.scrollToPosition(Math.max(0, currentChapter - 1));
    }

    @Override
    public void bookCatalogData(BookDetailCataloguesBean catalogue) {
        // A null answer or null list keeps the chapters already shown.
        if (catalogue != null && catalogue.getCatalogues() != null) {
            adapter.setList(catalogue.getCatalogues());
        }
    }

    /** Ends the request still running. */
    public void onDestroyView() {
        // The owning screen must call this when it is destroyed, or the request outlives the
        // drawer.
        presenter.disposeRequests();
    }
}
