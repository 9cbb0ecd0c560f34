/*
 * Shows a vertical list of recommended books where the reader can add each book to the library,
 * start reading it or open its detail page. It also opens a preference dialog when created. The
 * presenter from createPresenter drives the page. refreshRecommendData supplies the rows,
 * onLoadSuccess then marks rows already in the library, and addToLibrarySuccess marks the row last
 * tapped for adding. Loading and error states share the bound emptyErrorView, whose retry button
 * reloads through the presenter.
 */
package com.teltavik.manga.page.discover;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;
import com.teltavik.manga.page.discover.mvp.RecommendPresenter;
import com.teltavik.manga.page.library.bean.LibraryData;
import com.teltavik.manga.page.library.bean.LibraryItem;
import com.teltavik.manga.page.main.preferences.PreferenceFragment;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.teltavik.manga.page.novel.ReadBookActivity;

import com.teltavik.manga.base.analytics.Analytics;
import com.teltavik.manga.base.view.MessageHelper;
import com.teltavik.manga.base.utils.NavigationUtils;
import app.reader.core.feature.discover.adapter.RecommendAdapter;
import app.reader.core.feature.discover.contract.RecommendPresenterContract;
import app.reader.core.feature.discover.contract.RecommendViewContract;

import java.util.List;

public class RecommendActivity extends BaseMvpActivity<RecommendPresenterContract> implements RecommendViewContract {

    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    public RecommendAdapter adapter;
    public ImmersionBar immersionBar2;
    /**
     * Held so onLoadSuccess can match library items against the rows; it stays null until the
     * first refreshRecommendData.
     */
    public List<DiscoverItemBean> discoverItemBeanList;
    public List<LibraryItem> libraryItems;

    /**
     * Left empty, so the system back key does nothing here; the page closes through the skip and
     * discover-more actions, which call finish.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // immersionBar2 is only created in onAfterCreate, so a resume before that skips this;
        // after that, the bars are hidden again on every resume, not just once.
        if (immersionBar2 != null) {
            immersionBar2.hideBar(BarHide.FLAG_HIDE_BAR);
            immersionBar2.init();
        }
    }

    @Override
    public void onAfterCreate() {
        immersionBar2 = ImmersionBar.with(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecommendAdapter();
        adapter.setListener(new RecommendAdapter.OnRecommendClickListener() {
            @Override
            public void onSkip() {
                Analytics.logEvent("recommend_click", "skip");
                finish();
            }

            @Override
            public void onAddBook(DiscoverItemBean item, int position) {
                // The position is stored before the request because addToLibrarySuccess takes no
                // arguments and marks this stored row; a later tap replaces it.
                selectedIndex = position;
                mPresenter.addToLibrary(item.getBookId());
                Analytics.logEvent("recommend_click", "addBook");
            }

            @Override
            public void onDiscoverMore() {
                Analytics.logEvent("recommend_click", "discoverMore");
                finish();
            }

            @Override
            public void onReading(DiscoverItemBean item, int position) {
                Analytics.logEvent("recommend_click", "reading");
                ReadBookActivity.start(RecommendActivity.this, item.getBookId(), 1);
            }

            @Override
            public void onEnterWork(DiscoverItemBean item, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("book_id", item.getBookId());
                NavigationUtils.startActivity(Utils.getApp(), BookDetailActivity.class, bundle);
                Analytics.logEvent("recommend_click", "enterWork");
            }
        });

        recyclerView.setAdapter(adapter);

        // The preference dialog is shown on top of the list each time the activity is created.
        new PreferenceFragment().show(getSupportFragmentManager(), "preferenceFragment");
    }
    public int selectedIndex;

    @Override
    public void initView() {
        setContentView(R.layout.activity_recommend);
    }

    @Override
    public RecommendPresenterContract createPresenter() {
        return new RecommendPresenter(this);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return MessageHelper.getErrorView(this);
    }


    @Override
    public void showMessage(String message) {
        MessageHelper.showMessage(this, message);
    }

    @Override
    public void showMessage(String message, int showLevel) {
        MessageHelper.showMessage(this, message, showLevel);
    }

    @Override
    public void showMessage(int messageId) {
        MessageHelper.showMessage(this, messageId);
    }

    @Override
    public void showLoadingDialog() {
        // emptyErrorView is null until the view binding has run and again after unbind, so each of
        // these view methods returns quietly then.
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView("", "2");
    }

    @Override
    public void hideLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibilityGone();
    }

    @Override
    public void refreshRecommendData(List<DiscoverItemBean> itemBeans) {
        // The list is kept so a later onLoadSuccess can compare its book ids with the library.
        discoverItemBeanList = itemBeans;
        adapter.setData(itemBeans);
    }

    @Override
    public void addToLibrarySuccess() {
        adapter.setAdded(selectedIndex, true);
    }

    @Override
    public void showEmptyErrorView(String content, String code) {
        // The loading state is hidden first because loading and error share the same view.
        hideLoadingDialog();
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(content, code);
        // setOnClickListener replaces the previous retry listener, so repeated errors do not stack
        // reloads.
        emptyErrorView.getBtnAction().setOnClickListener(v -> {
            retryLoad(v);
        });
    }

    @Override
    public void hideEmptyErrorView() {
        hideLoadingDialog();
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.GONE);
    }

    private void retryLoad(View v) {
        // Loading is shown before the request, so the error content is replaced while the reload
        // runs.
        showLoadingDialog();
        mPresenter.loadRecommendData();
    }

    @Override
    public void onLoadSuccess(LibraryData mLibraryData) {
        // Compares every row with every library item by book id. With rows holding ids 5 and 7 and
        // a library holding 7 and 9, only setAdded(1, true) is called. Nothing happens if the rows
        // have not arrived or the library data is null or empty, and no mark is ever cleared here.
        if (discoverItemBeanList != null && discoverItemBeanList.size() > 0) {
            if (mLibraryData != null && mLibraryData.getItems() != null && mLibraryData.getItems().size() > 0) {
                libraryItems = mLibraryData.getItems();
                for (int i = 0; i < discoverItemBeanList.size(); i++) {
                    int bookId = discoverItemBeanList.get(i).getBookId();
                    for (int j = 0; j < libraryItems.size(); j++) {
                        if (bookId == libraryItems.get(j).bookId) {
                            adapter.setAdded(i, true);
                        }
                    }
                }
            }
        }
    }
}
