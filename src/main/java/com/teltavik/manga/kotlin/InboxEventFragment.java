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
import app.shared.core.base.net.provider.SchedulerProvider;
import app.shared.core.base.net.scheduler.IoScheduler;
import app.shared.core.base.router.SchemeRouter;
import app.shared.core.base.util.ToastUtils;
import app.shared.core.base.util.rx.LifecycleTransformer;
import app.shared.core.databinding.InboxEventBinding;
import app.mine.list.InboxAdapter;

import b.l.f_2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Inbox event list paged by offset; loadedCount is the offset sent with each request and grows by
 * each page's item count.
 */
public final class InboxEventFragment extends BaseFragment {

    public InboxEventBinding binding;
    public final InboxAdapter adapter = new InboxAdapter();

    public final int pageSize = 20;
    public int loadedCount;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inbox_event;
    }

    @Override
    public View T0(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState) {
        super.T0(inflater, container, savedInstanceState);
        binding = f_2.h(inflater, getLayoutId(), container, false);
        return binding.g();
    }

    @Override
    public void initView(View rootView) {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(P1()));
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.J(it -> loadDataDefault());
        binding.refreshLayout.I(it -> loadData(true));
        adapter.setListener(inboxEvent -> {
            if (!TextUtils.isEmpty(inboxEvent.post_url)) {
                SchemeRouter.open(L(), inboxEvent.post_url);
            }
        });
        reload();
    }

    public final void loadData(boolean loadMore) {
        // A fresh load restarts from offset zero so the server returns the first page again.
        if (!loadMore) loadedCount = 0;
        ApiManager.getInstance().getApi()
                .getInboxEvents(pageSize, loadedCount)
                .e(SchedulerProvider.getInstance().io())
                .e(IoScheduler.main())
                .b(LifecycleTransformer.bind(this)).a(model -> {
                    // An empty first page shows the empty view; an empty load-more page falls to
                    // the else branch, adds nothing and keeps the list as it is.
                    if (!loadMore && model.items.size() == 0) {
                        showEmptyErrorView("No Events", "0");
                    } else {
                        binding.emptyView.setVisibility(View.GONE);
                        // The offset advances by what the server returned, not by pageSize, so a
                        // short page never skips items. Example: pages of 20 and 7 give an offset
                        // of 27.
                        loadedCount += model.items.size();
                        if (loadMore) {
                            adapter.appendEvents(model.items);
                        } else {
                            adapter.setEvents(model.items);
                        }
                    }
                    binding.refreshLayout.u();
                    // A page shorter than pageSize is taken as the last one, so load-more is
                    // switched off; a full page of 20 keeps it on.
                    if (model.items.size() < pageSize) {
                        binding.refreshLayout.t();
                    } else {

                        binding.refreshLayout.q();
                    }

                }, e -> {
                    // Both refresh and load-more indicators are stopped on failure, since either
                    // request may have been the one running.
                    binding.refreshLayout.u();
                    binding.refreshLayout.q();
                    // A failed first load replaces the list with the error view and its retry
                    // button; a failed load-more keeps the loaded items and only shows a toast.
                    if (!loadMore) {
                        showEmptyErrorView(
                                Utils.e().getString(R.string.txt_net_is_error),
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
        if ("0".equals(type)) {
            binding.emptyView.setHintActionText();
        } else if ("1".equals(type)) {
            binding.emptyView.setShowActionText();
            binding.emptyView.getBtnAction().setOnClickListener(v -> loadDataDefault());
        }
    }

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void W0() {
        super.W0();
        clearViewCache();
    }
}
