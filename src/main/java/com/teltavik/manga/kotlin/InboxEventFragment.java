/*
 * Shows the user's inbox events as a paged list with pull-to-refresh and load-more, and opens an
 * event's post link when it is tapped. loadData is the single path for requests: a refresh starts
 * again from offset zero, and a load-more continues from loadedCount. Each reply either fills the
 * adapter or switches to the empty/error view, and then releases the refresh layout's spinners.
 * The retry button on the error view and the refresh gesture both go back through loadDataDefault.
 */
package com.teltavik.manga.kotlin;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseFragment;

import app.common.api.ApiManager;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import app.core.common.base.network.transform.IoScheduler;
import com.teltavik.manga.base.router.SchemeRouter;
import com.teltavik.manga.base.utils.ToastUtils;
import app.shared.common.base.util.rx.LifecycleTransformer;
import com.teltavik.manga.databinding.FragmentInboxEventBinding;
import app.mine.list.InboxAdapter;

import androidx.databinding.DataBindingUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public final class InboxEventFragment extends BaseFragment {

    public FragmentInboxEventBinding binding;
    public final InboxAdapter adapter = new InboxAdapter();

    /**
     * Used both as the request size and as the end-of-list test: a page shorter than this stops
     * further load-more.
     */
    public final int pageSize = 20;
    /**
     * Offset for the next request, meaning how many items are already in the adapter. It is reset
     * to zero only when a refresh starts.
     */
    public int loadedCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inbox_event;
    }

    /** The same layout, under the name BaseFragment asks for. */
    @Override
    public int getLayoutRes() {
        return getLayoutId();
    }

    /** Set up in initView(View), once the binding is made here. */
    @Override
    public void initView() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {
        // The binding is made before super runs, and its root is returned, so the view on screen
        // is the bound layout; the view returned by super is not used.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void initView(View rootView) {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(it -> loadDataDefault());
        binding.refreshLayout.setOnLoadMoreListener(it -> loadData(true));
        adapter.setListener(inboxEvent -> {
            // Events without a post URL are tapped without effect.
            if (!TextUtils.isEmpty(inboxEvent.post_url)) {
                SchemeRouter.route(getContext(), inboxEvent.post_url);
            }
        });
        // Starts the first load as soon as the list is wired.
        reload();
    }

    public final void loadData(boolean loadMore) {
        // Example: the first refresh asks for (20, 0). A full page moves loadedCount to 20, so the
        // next load-more asks for (20, 20).
        if (!loadMore) loadedCount = 0;
        ApiManager.getInstance().getApi()
                .getInboxEvents(pageSize, loadedCount)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .as(LifecycleTransformer.bindLifecycle(this)).subscribe(model -> {
                    // Only an empty first page shows the empty view. An empty load-more goes
                    // through the else branch, appends nothing and then ends paging below.
                    if (!loadMore && model.items.size() == 0) {
                        showEmptyErrorView("No Events", "0");
                    } else {
                        binding.emptyView.setVisibility(View.GONE);
                        // Counts items actually received, so a later short page such as 7 items
                        // moves the offset to 27, not 40.
                        loadedCount += model.items.size();
                        if (loadMore) {
                            adapter.appendEvents(model.items);
                        } else {
                            adapter.setEvents(model.items);
                        }
                    }
                    // Both spinners are released on every reply, because the request may have been
                    // started by either gesture.
                    binding.refreshLayout.finishRefresh();
                    // Example: 7 items against a pageSize of 20 marks the list as finished, and 20
                    // items leaves load-more enabled.
                    if (model.items.size() < pageSize) {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {

                        binding.refreshLayout.finishLoadMore();
                    }

                }, e -> {
                    // On failure loadedCount is unchanged, so the next load-more asks for the same
                    // offset again.
                    binding.refreshLayout.finishRefresh();
                    binding.refreshLayout.finishLoadMore();
                    // A failed refresh replaces the list with the retry view, while a failed
                    // load-more keeps the list and only shows a toast.
                    if (!loadMore) {
                        showEmptyErrorView(
                                Utils.getApp().getString(R.string.txt_net_is_error),
                                "1");
                    } else {
                        String message = e.getMessage();
                        if (message != null) {
                            ToastUtils.show(message);
                        }
                    }

                });
    }

    private void loadDataDefault() {
        this.loadData(false);
    }

    public final void reload() {
        loadDataDefault();
    }

    /**
     * @param tip  显示文本
     * @param type 0:暂无数据 1:加载错误
     */
    public final void showEmptyErrorView(String tip, String type) {
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.emptyView.showEmptyView(tip, type);
        // Any other type value shows the view without either action setup.
        if ("0".equals(type)) {
            binding.emptyView.setHintActionText();
        } else if ("1".equals(type)) {
            binding.emptyView.setShowActionText();
            // Retry reloads from offset zero, not from the failed page.
            binding.emptyView.getBtnAction().setOnClickListener(v -> loadDataDefault());
        }
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
