/*
 * Lists the user's purchase records page by page, using pull-to-refresh for the first page and
 * load-more for later pages. Both gestures go to the presenter. Its results come back through
 * onRefreshSuccess, which replaces the list, and onLoadMoreSuccess, which appends to it. The
 * presenter's hasMore flag decides whether load-more stays available. One EmptyErrorView serves
 * the loading, empty and error states, and its action button reloads the first page.
 */
package com.teltavik.manga.page.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.mine.adapter.PurchaseHistoryAdapter;
import com.teltavik.manga.page.mine.bean.PurchaseHistoryBean;
import com.teltavik.manga.page.mine.contract.PurchaseHistoryPresenterContract;
import com.teltavik.manga.page.mine.contract.PurchaseHistoryViewContract;
import com.teltavik.manga.page.mine.mvp.PurchaseHistoryPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/*
* 购买历史记录
* */
@SuppressLint("NonConstantResourceId")
public class PurchaseHistoryActivity  extends BaseMvpActivity<PurchaseHistoryPresenterContract> implements PurchaseHistoryViewContract, OnRefreshListener,
        OnLoadMoreListener {
    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    /**
     * Created in onAfterCreate; the callbacks check it for null in case a result arrives before
     * then.
     */
    public PurchaseHistoryAdapter adapter;

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        adapter = new PurchaseHistoryAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_purchase_history);
    }

    @Override
    public PurchaseHistoryPresenterContract createPresenter() {
        return new PurchaseHistoryPresenter(this);
    }

    /**
     * Pull-to-refresh reloads the first page; load-more loads the next one.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.loadFirstPage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPresenter.loadNextPage();
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void onLoadMoreSuccess(List<PurchaseHistoryBean> datas, boolean hasMore) {
        // The null checks skip results that arrive before setup or after the views are unbound.
        if (mRefreshLayout != null && adapter != null) {
            if (datas != null) {
                // A null page still ends the load-more spinner below, with no rows added.
                adapter.addData(datas, hasMore);
            }
            if (hasMore) {
                mRefreshLayout.finishLoadMore();
            }else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onRefreshSuccess(List<PurchaseHistoryBean> datas, boolean hasMore) {
        if (mRefreshLayout != null && adapter != null) {
            // An empty or null first page shows the empty-history view instead of clearing the
            // list.
            if (datas != null && datas.size() > 0) {
                hideEmptyErrorView();
                adapter.setData(datas, hasMore);
            } else {
                showEmptyHisToryView();
            }
            // The refresh spinner always stops, whatever the outcome.
            mRefreshLayout.finishRefresh();
            if (!hasMore) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }


    @Override
    public void showEmptyErrorView(String title, String description) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView(title, description);
            // The retry button is wired again on each error display and reloads from the first
            // page.
            emptyErrorView.getBtnAction().setOnClickListener(this::retryLoad);
        }
    }


    private void retryLoad(View view) {
        showLoadingDialog();
        mPresenter.loadFirstPage();
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            // Reuses the empty view as the loading state with an empty title.
            emptyErrorView.showEmptyView("", "2");
        }
    }


    /**
     * Shows the no-purchases image and message when the first page has no records.
     */
    public void showEmptyHisToryView() {
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.setEmptyImageResource(R.drawable.ic_history_empty);
        emptyErrorView.showEmptyView(
                getString(R.string.no_purchase_records),
                "0"
        );
    }
}
