/*
 * Shows a list of recommended books for one book type, passed in through newInstance's arguments.
 * The first load runs from lazyLoad and appends the server items. When the call fails or returns a
 * non-zero code, it shows a network error view with a retry button instead. A later refresh,
 * started by refreshGuessData or by a sticky GuessRefreshEvent, replaces the whole list and
 * reports start and end to an optional LoadingCallback rather than showing the error view. Tapping
 * an item opens the book detail screen with its book id.
 */
package com.teltavik.manga.page.library;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.MyBaseFragment;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.library.bean.GuessData;
import com.teltavik.manga.page.library.widget.nestrecycler.manager.NestedLinearLayoutManager;
import com.teltavik.manga.page.novel.BookDetailActivity;

import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.novel.reader.module.bus.event.GuessRefreshEvent;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltavik.manga.base.utils.NavigationUtils;
import app.shared.common.base.util.rx.LifecycleTransformer;
import app.novel.reader.module.shelf.adapter.GuessAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class PreferenceBookFragment extends MyBaseFragment {

    public RecyclerView guessRecyclerView;

    public GuessAdapter guessAdapter;

    /**
     * Read from the "type" argument in initView; each load reads it again if it is still 0.
     */
    public int bookType;

    public List<GuessData.ItemsBean> guessItems = new ArrayList<>();

    /**
     * Optional and may be null; every use checks it first.
     */
    public LoadingCallback loadingCallback;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    public static PreferenceBookFragment newInstance(int type) {

        PreferenceBookFragment fragment = new PreferenceBookFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_preference_books;
    }

    @Override
    public void initView(View view) {
        guessRecyclerView = view.findViewById(R.id.rv_guess);
        // Relies on the arguments set by newInstance.
        bookType = getArguments().getInt("type");
        LinearLayoutManager layoutManager = new NestedLinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);     // 平滑滚动
        layoutManager.isAutoMeasureEnabled();
        guessRecyclerView.setLayoutManager(layoutManager);
        guessRecyclerView.setHasFixedSize(true);        // 禁用Item宽高改变
        guessRecyclerView.setNestedScrollingEnabled(false);  // 关闭嵌套滚动
        guessAdapter = new GuessAdapter(guessItems);
        guessRecyclerView.setAdapter(guessAdapter);

        guessAdapter.setOnItemClickListener(this::onItemClick);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        loadGuessData();
    }

    public final void loadGuessData() {
        LogUtils.d("PreferenceBookFragment getData First");
        // A type of 0 is treated as unset and read from the arguments again.
        if (bookType == 0) {
            bookType = getArguments().getInt("type");
        }
        ApiManager.getInstance().getApi()
                .getGuessBooks(bookType)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(LifecycleTransformer.bindLifecycle(this))
                .subscribe(this::handleGuessResponse, this::handleGuessError);
    }

    private void handleGuessResponse(HttpResponse response) throws Exception {
        // The error view is hidden on any response and shown again only for a non-zero code, with
        // action "1".
        hideEmptyErrorView();
        if (response.getCode() == 0) {
            LogUtils.d("PreferenceBookFragment getData :: " + ((GuessData) response.getData()).getItems().size());
            // Adds the items through addData, while the refresh path replaces the list through setList.
            guessAdapter.addData(((GuessData) response.getData()).getItems());
        } else {
            showEmptyErrorView(requireContext().getString(R.string.txt_net_is_error), "1");
        }
    }

    private void handleGuessError(Throwable e) throws Exception {
        LogUtils.e("PreferenceBookFragment getData :: throwable" + e.getMessage());
        // A failed request shows the same network error as a non-zero code; its retry button runs
        // loadGuessData again, which appends to the list.
        showEmptyErrorView(requireContext().getString(R.string.txt_net_is_error), "1");
    }

    public void showEmptyErrorView(String message, String action) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.setShowActionText();
            emptyErrorView.setActionText(R.string.refresh);
            emptyErrorView.setEmptyImageResource(R.drawable.ic_network_error);
            emptyErrorView.showEmptyView(message, action);
            // Replaces any earlier listener on the action button.
            emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
        }
    }

    public void hideEmptyErrorView() {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.GONE);
        }
    }

    private void onRetryClick(View view) {
        loadGuessData();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is taken by position from the adapter's current data, and its book id is passed
        // under "book_id".
        GuessData.ItemsBean data = (GuessData.ItemsBean) adapter.getData().get(position);
        if (data != null) {
            Bundle args = new Bundle();
            args.putInt("book_id", data.getBookId());
            NavigationUtils.startActivity(requireContext(), BookDetailActivity.class, args);
        }
    }

    public RecyclerView getRecyclerView() {
        return guessRecyclerView;
    }

    public void refreshGuessData() {
        // When set, the callback brackets the request: onLoadStart here and onLoadEnd on either
        // result.
        if (null != loadingCallback)
            loadingCallback.onLoadStart();
        if (bookType == 0) {
            bookType = getArguments().getInt("type");
        }
        ApiManager.getInstance().getApi()
                .getGuessBooks(bookType)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .as(LifecycleTransformer.bindLifecycle(this))
                .subscribe(this::handleRefreshResponse, this::handleRefreshError);
    }

    private void handleRefreshResponse(HttpResponse response) throws Exception {
        // onLoadEnd runs before the code check, so it fires even when a non-zero code leaves the
        // list unchanged.
        if (null != loadingCallback)
            loadingCallback.onLoadEnd();
        if (response.getCode() == 0) {
            guessAdapter.setList(((GuessData) response.getData()).getItems());
        }
    }

    private void handleRefreshError(Throwable e) throws Exception {
        // A refresh error only ends the loading state; the list and the error view are left as
        // they were.
        if (null != loadingCallback)
            loadingCallback.onLoadEnd();
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public PreferenceBookFragment setLoadingCallback(LoadingCallback callback) {
        this.loadingCallback = callback;
        return this;
    }

    // 刷新开始和结束时的回调
    public interface LoadingCallback {

        void onLoadStart();

        void onLoadEnd();
    }

    // 监听Event事件
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGuessRefreshEvent(GuessRefreshEvent event) {
        // As a sticky subscriber, this also receives the last GuessRefreshEvent posted before
        // registration; only refresh=true triggers a reload.
        if (event.refresh) {
            // 刷新推荐数据
            refreshGuessData();
        }
    }
}
