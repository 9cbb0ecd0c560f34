/*
 * Shows a not-found message for a book id taken from the launching intent and lists other books
 * from the presenter. Tapping a listed book replaces this screen with that book's detail page.
 * initView builds the binding and onAfterCreate fills it, so onAfterCreate needs the binding and
 * mPresenter to exist already. The presenter answers through loadRecommendSuccess, which fills the
 * same adapter the click listener reads from.
 */
package com.teltavik.manga.page.novel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.reader.core.page.novel.contract.NotFoundBookPresenterBase;
import com.reader.core.page.novel.contract.NotFoundBookView;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.databinding.ActivityNotFoundBookBinding;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;
import com.teltavik.manga.page.novel.mvp.NotFoundBookPresenter;

import java.util.ArrayList;
import java.util.List;

import app.novel.discover.item.SimilarBookAdapter;

/**
 * Shown for a book that is gone (book_id, and book_name when known): says so and offers other
 * books; a tap opens one.
 */
public class NotFoundBookActivity extends BaseMvpActivity<NotFoundBookPresenterBase> implements NotFoundBookView {

    public ActivityNotFoundBookBinding binding;
    public SimilarBookAdapter adapter;
    public int bookId;

    @Override
    public void initView() {
        binding = ActivityNotFoundBookBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public NotFoundBookPresenterBase createPresenter() {
        return new NotFoundBookPresenter(this);
    }

    @Override
    public void onAfterCreate() {
        // A missing extra gives 0, which is still sent to the presenter as "0".
        bookId = getIntent().getIntExtra("book_id", 0);
        String bookName = getIntent().getStringExtra("book_name");
        // With book_name "Dune" the message reads "Dune", a line break, then the not-found text; a
        // null or empty name leaves only the not-found text.
        binding.tvMessage.setText(TextUtils.isEmpty(bookName) ? getString(R.string.book_not_found)
                : bookName + "\n" + getString(R.string.book_not_found));
        binding.ivBack.setOnClickListener(v -> finish());
        adapter = new SimilarBookAdapter(new ArrayList<>());
        binding.rvRecommend.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRecommend.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> openBook(adapter.getItem(position)));
        mPresenter.loadRecommend(String.valueOf(bookId));
    }

    @Override
    public void loadRecommendSuccess(List<LastReadRecommend.LastReadRecommendItem> items) {
        // The section title shows only when at least one book came back.
        binding.tvTitle.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.setList(items);
    }

    /** Opens the book's detail page. */
    public void openBook(LastReadRecommend.LastReadRecommendItem item) {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", item.getBookId());
        startActivity(new Intent().setClassName(this, "com.teltavik.manga.page.novel.BookDetailActivity").putExtras(bundle));
        // Closing here keeps this page out of the back stack, so going back from the opened book
        // does not return to it.
        finish();
    }
}
