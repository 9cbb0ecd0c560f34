/*
 * Shows a paged list of column books. createPresenter reads the title, the scan flag and two codes
 * from the launch intent, and onAfterCreate builds the list, shows the loading state and asks for
 * the first page. Pull-to-refresh and load-more go to the presenter, which answers through
 * onRefreshSuccess and onLoadMoreSuccess. Their canLoadMore flag decides whether the footer stays
 * open or switches to no-more-data. Tapping a row opens BookDetailActivity with that item's id.
 */
package com.teltavik.manga.page.discover;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.utils.NavigationUtils;
import com.teltavik.manga.base.view.MessageHelper;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.teltavik.manga.page.discover.adapter.DiscoverListAdapter;
import com.teltavik.manga.page.discover.bean.ColumnBookInfo;
import com.teltavik.manga.page.discover.contract.DiscoverListPresenterApi;
import com.teltavik.manga.page.discover.contract.DiscoverListView;
import com.teltavik.manga.page.discover.mvp.DiscoverListPresenter;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class DiscoverListActivity extends BaseMvpActivity<DiscoverListPresenterApi> implements DiscoverListView, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView rvList;
    @BindView(R.id.title_view)
    public SimpleTitleView mTitleView;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    public DiscoverListAdapter adapter;

    /**
     * Passed to the adapter once, at creation, so later changes to this field do not reach the
     * list.
     */
    public boolean showScan;

    public String title;

    @Override
    public void onAfterCreate() {
        // Reads title and showScan, which createPresenter sets, so the presenter must be created
        // before this runs.
        super.onAfterCreate();
        mTitleView.setTitle(title);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        adapter = new DiscoverListAdapter(showScan);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener((position, item) -> this.openBookDetail(position, item));
        // The loading panel covers the list until the first answer. onRefreshSuccess then either
        // hides it or switches it to the empty state.
        showLoadingDialog();
        mPresenter.refresh();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_discover_list);
    }

    @Override
    public DiscoverListPresenter createPresenter() {
        // getExtras is null for an intent without extras, and the next line would then throw. A
        // missing key gives a null title, false, or 0.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        showScan = bundle.getBoolean("is_show_scan");
        int homePageCode = bundle.getInt("home_page_code");
        int columnPlaceCode = bundle.getInt("column_place_code");
        return new DiscoverListPresenter(this, homePageCode, columnPlaceCode);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.loadMore();
    }

    @Override
    public void onRefreshSuccess(List<ColumnBookInfo.ColumnBookItem> data, boolean canLoadMore) {
        // If the views or the adapter are gone, the whole answer is dropped, including the call
        // that stops the refresh animation.
        if (mRefreshLayout != null && adapter != null) {
            // A null or empty first page shows the empty panel (code "1") with a retry button.
            // Because setData is skipped, the adapter keeps its earlier rows underneath.
            if (data != null && data.size() > 0) {
                hideEmptyErrorView();
                adapter.setData(data, canLoadMore);
            } else {
                showEmptyErrorView("", "1");
            }
            mRefreshLayout.finishRefresh();

            // For example, one page with canLoadMore false stops the refresh and also switches the
            // footer to its no-more-data state.
            if (!canLoadMore) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onLoadMoreSuccess(List<ColumnBookInfo.ColumnBookItem> data, boolean canLoadMore) {
        if (mRefreshLayout != null && adapter != null) {
            // A null page appends nothing, but the footer is still finished according to
            // canLoadMore.
            if (data != null) {
                adapter.appendData(data, canLoadMore);
            }
            if (canLoadMore) {
                // More pages remain, so the footer returns to its idle state and the next pull
                // calls onLoadMore.
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        // The bound emptyErrorView field is not returned directly. The lookup goes through
        // MessageHelper.
        return MessageHelper.getErrorView(this);
    }

    /**
     * The row position is unused. Only the item's id is sent, cast to int, as the "book_id" extra.
     */
    private void openBookDetail(int i, ColumnBookInfo.ColumnBookItem columnBookItem) {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", (int) columnBookItem.getBookId());
        NavigationUtils.startActivity(getApplicationContext(), BookDetailActivity.class, bundle);
    }

    /**
     * Stops the refresh animation only while the layout is still bound.
     */
    public void finishRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    /**
     * Puts the panel back into its loading state, then reloads the first page through the
     * presenter.
     */
    private void retryLoad(View v) {
        showLoadingDialog();
        mPresenter.refresh();
    }

    /**
     * 显示异常提示的布局
     */
    @Override
    public void showEmptyErrorView(final String reason, final String code) {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(reason, code);
        // The listener is replaced on each call, so only one retry handler is attached.
        emptyErrorView.getBtnAction().setOnClickListener(v -> {
            retryLoad(v);
        });
    }

    @Override
    public void hideEmptyErrorView() {
        if (emptyErrorView == null) {
            return;
        }
        // hideLoadingDialog hides this same panel, because loading and error states share one
        // view.
        emptyErrorView.setVisibility(View.GONE);
    }


    @Override
    public void showLoadingDialog() {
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
    public void showMessage(String message) {
        MessageHelper.showMessage(this, message);
    }


    @Override
    public void showMessage(int resId) {
        MessageHelper.showMessage(this, resId);
    }

    @Override
    public void showMessage(String text, int millisecond) {
        MessageHelper.showMessage(this, text, millisecond);
    }
}
