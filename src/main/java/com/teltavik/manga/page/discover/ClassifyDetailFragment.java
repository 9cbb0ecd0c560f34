/*
 * One paged list of books for a single category tag and type, used as a page of the category
 * detail screen. createPresenter reads the tag and type ids from the arguments and passes them,
 * with this fragment as the view, to ClassifyDetailPresenter. Pull-to-refresh calls resetAndLoad
 * and scrolling to the end calls loadMore. The results come back through onRefreshSuccess and
 * onLoadMoreSuccess, which fill the adapter and end the refresh or load-more state. An empty first
 * page or the retry button switches to the shared empty/error view.
 */
package com.teltavik.manga.page.discover;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;
import com.teltavik.manga.page.discover.mvp.ClassifyDetailPresenter;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.teltavik.manga.base.view.MessageHelper;
import com.teltavik.manga.base.utils.NavigationUtils;
import app.core.module.page.discover.adapter.ClassifyDetailAdapter;
import app.core.module.page.discover.contract.ClassifyDetailView;
import app.core.module.page.discover.contract.ClassifyPresenter;

import java.util.List;

public class ClassifyDetailFragment extends BaseMvpFragment<ClassifyPresenter> implements ClassifyDetailView, OnLoadMoreListener, OnRefreshListener {

    /**
     * Both stay 0 when the fragment has no arguments, and are passed to the presenter unchanged.
     */
    public int tagId;
    public int typeId;
    public ClassifyDetailAdapter adapter;
    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    public static ClassifyDetailFragment newInstance(int tagId, int typeId) {
        ClassifyDetailFragment fragment = new ClassifyDetailFragment();
        Bundle args = new Bundle();
        args.putInt("tag_id", tagId);
        args.putInt("type_id", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ClassifyPresenter createPresenter() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tagId = bundle.getInt("tag_id");
            typeId = bundle.getInt("type_id");
        }
        return new ClassifyDetailPresenter(this, tagId, typeId);
    }

    @Override
    public void initView(View view) {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ClassifyDetailAdapter();
        recyclerView.setAdapter(adapter);

        // A tap opens the book detail screen for the item's book id. The list position is not
        // passed on.
        adapter.setOnItemClickListener((position, item) -> openBookDetail(position, item));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify_detail;
    }

    private void openBookDetail(int pos, DiscoverItemBean item) {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", item.getBookId());
        NavigationUtils.startActivity(getContext(), BookDetailActivity.class, bundle);
    }

    @Override
    public void showMessage(int msgRes) {
        // All three message methods pass the work to MessageHelper with this fragment as the
        // target.
        MessageHelper.showMessage(this, msgRes);
    }

    @Override
    public void showMessage(String msg) {
        MessageHelper.showMessage(this, msg);
    }

    @Override
    public void showMessage(String msg, int showType) {
        MessageHelper.showMessage(this, msg, showType);
    }

    @Override
    public void onRefreshSuccess(List<DiscoverItemBean> items, boolean noMore) {

        // When a late result arrives, unbind may already have cleared the views, so the whole
        // update is skipped.
        if (mRefreshLayout != null && adapter != null) {
            if (items != null && items.size() > 0) {
                hideEmptyErrorView();
                adapter.setItems(items, noMore);
            } else {
                // A null or empty first page shows the empty view with type "1" and leaves the
                // adapter's previous items in place.
                showEmptyErrorView("", "1");
            }
            mRefreshLayout.finishRefresh();
            if (!noMore) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onLoadMoreSuccess(List<DiscoverItemBean> items, boolean noMore) {
        if (mRefreshLayout != null && adapter != null) {
            // A null page appends nothing, but the load-more state is still finished below.
            if (items != null) {
                adapter.addItems(items, noMore);
            }
            if (noMore) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void showEmptyErrorView(String msg, String errorType) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView(msg, errorType);
            // The click listener is set each time the view is shown, replacing the previous one. A
            // tap shows the loading state and reloads from the first page.
            emptyErrorView.getBtnAction().setOnClickListener(view -> retryLoad(view));
        }
    }

    private void retryLoad(View view) {
        showLoadingDialog();
        presenter.resetAndLoad();
    }

    @Override
    public void showLoadingDialog() {
        // Loading is shown inside the empty/error view with type "2" rather than as a separate
        // dialog.
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView("", "2");
        }
    }

    @Override
    public void hideEmptyErrorView() {
        MessageHelper.hideEmptyErrorView(this);
    }

    @Override
    public void hideLoadingDialog() {
        MessageHelper.hideLoadingDialog(this);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.resetAndLoad();
    }
}
