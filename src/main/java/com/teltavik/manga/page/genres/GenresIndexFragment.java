/*
 * Paged list of books for one genre tag, with pull-to-refresh and load-more. newInstance packs the
 * tag id, name and type into arguments, and createPresenter reads them back and hands id and type
 * to a GenresIndexPresenter. initView wires the refresh layout and a GenresBookAdapter built with
 * the tag name. The presenter answers refresh and loadMore through onRefreshSuccess and
 * onLoadMoreSuccess, which fill the adapter and close the refresh layout's spinners; an empty
 * result and the retry path go through the EmptyErrorView.
 */
package com.teltavik.manga.page.genres;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.base.utils.NavigationUtils;
import app.core.common.page.genres.adapter.GenresBookAdapter;
import app.core.common.page.genres.mvp.IGenresIndexPresenter;
import app.core.common.page.genres.mvp.IGenresIndexView;

import butterknife.BindView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.bean.DiscoverItemBean;
import com.teltavik.manga.page.genres.mvp.GenresIndexPresenter;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class GenresIndexFragment extends BaseMvpFragment<IGenresIndexPresenter> implements IGenresIndexView
        , OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    public GenresBookAdapter adapter;
    /**
     * Filled from the fragment arguments in createPresenter; without arguments both ids stay 0 and
     * tagName stays null.
     */
    public int tagId;
    public int typeId;
    public String tagName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_genres_index;
    }

    @Override
    public void initView(View rootView) {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // tagName is assigned only in createPresenter, so the adapter gets the name only if that
        // ran before initView.
        adapter = new GenresBookAdapter(tagName);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public IGenresIndexPresenter createPresenter() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            tagId = bundle.getInt("tag_id");
            tagName = bundle.getString("tag_name");
            typeId = bundle.getInt("type_id");
        }
        return new GenresIndexPresenter(this, tagId, typeId);
    }

    private void onItemClick(int pos, DiscoverItemBean bookBean) {
        Bundle bundle = new Bundle();
        // The detail screen receives only the book id, under the key book_id.
        bundle.putInt("book_id", bookBean.getBookId());
        NavigationUtils.startActivity(getContext(), BookDetailActivity.class, bundle);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onRefreshSuccess(List<DiscoverItemBean> books, boolean hasMore) {
        // These views are nulled by GenresIndexFragment_ViewBinding.unbind, so a result arriving
        // after unbinding is dropped.
        if (null != mRefreshLayout && null != adapter) {
            // A null or empty first page shows the empty view and leaves the adapter's previous
            // items in place.
            if (null != books && books.size() > 0) {
                hideEmptyErrorView();
                adapter.setData(books, hasMore);
            } else {
                showEmptyErrorView("", "1");
            }
            // Called in both branches so the refresh spinner closes whether or not data arrived.
            mRefreshLayout.finishRefresh();
            // A last page ends load-more with no more data.
            if (!hasMore) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void onLoadMoreSuccess(List<DiscoverItemBean> books, boolean hasMore) {
        if (null != mRefreshLayout && null != adapter) {
            // A null page adds nothing, but the load-more state below is still closed so the
            // footer does not keep spinning.
            if (null != books) {
                adapter.addData(books, hasMore);
            }
            // When hasMore is false, the no-more-data state stops further load-more requests from
            // the footer.
            if (hasMore) {
                mRefreshLayout.finishLoadMore();
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void showEmptyErrorView(String message, String type) {
        if (null != emptyErrorView) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView(message, type);
            // The retry listener is set again on every call. Pressing it shows the loading state
            // and then reloads from the first page.
            emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
        }
    }

    @Override
    public void showLoadingDialog() {
        if (null != emptyErrorView) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView("", "2");
        }
    }

    private void onRetryClick(View view) {
        showLoadingDialog();
        presenter.refresh();
    }

    /**
     * These argument keys must match the ones read in createPresenter, or the fragment falls back
     * to the defaults described there.
     */
    public static GenresIndexFragment newInstance(int tagId, String tagName, int typeId) {
        GenresIndexFragment fragment = new GenresIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag_id", tagId);
        bundle.putString("tag_name", tagName);
        bundle.putInt("type_id", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
