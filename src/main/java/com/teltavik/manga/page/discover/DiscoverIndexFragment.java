/*
 * Shows one discover page for a single tab code. newInstance stores the code in the arguments, and
 * createPresenter reads it back and passes it to DiscoverIndexPresenter. The presenter's results
 * come back through showData or showNetworkError, and both of them stop the pull-to-refresh
 * animation. emptyErrorView serves as both the loading panel (code "2") and the error panel (code
 * "1"), and its action button runs the refresh again. After each data load, once the list has been
 * laid out, the content frame is passed to the hosting MainActivity.
 */
package com.teltavik.manga.page.discover;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.view.MessageHelper;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.adapter.DiscoverIndexAdapter;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.discover.contract.DiscoverIndexPresenterApi;
import com.teltavik.manga.page.discover.contract.DiscoverIndexView;
import com.teltavik.manga.page.discover.mvp.DiscoverIndexPresenter;
import app.account.model.CloseRecommendEvent;
import com.teltavik.manga.page.main.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverIndexFragment extends BaseMvpFragment<DiscoverIndexPresenterApi>  implements  DiscoverIndexView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Created in initView. The null check in showData covers a presenter answer that arrives
     * before or after the view exists.
     */
    public DiscoverIndexAdapter adapter;
    /**
     * Filled from the "type_id" argument in createPresenter. It stays 0 when the fragment has no
     * arguments.
     */
    public int typeId;

    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;
    @BindView(R.id.ll_content)
    public FrameLayout llContent;

    /**
     * Pairs with createPresenter, which reads "type_id" back. A fragment built with the bare
     * constructor gets typeId 0.
     */
    public static DiscoverIndexFragment newInstance(int typeId){
        DiscoverIndexFragment discoverIndexFragment = new DiscoverIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type_id", typeId);
        discoverIndexFragment.setArguments(bundle);
        return discoverIndexFragment;
    }


    @Override
    public void initView(View view) {
        // EventBus throws when a subscriber registers twice, so the check lets initView run again
        // for a recreated view. onDestroyView undoes this registration.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mRefreshLayout.setOnRefreshListener(this);
        // Only the refresh listener is set and load-more is disabled, so the empty onLoadMore is
        // not reached through this layout.
        mRefreshLayout.setEnableLoadMore(false);


        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DiscoverIndexAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Sticky, so a CloseRecommendEvent posted before this fragment registered is still delivered on
     * registration, on the main thread.
     */
    @Subscribe(sticky = true , threadMode = ThreadMode.MAIN)
    public void closeRecommendView(CloseRecommendEvent event) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover_index;
    }

    @Override
    public DiscoverIndexPresenterApi createPresenter() {
        // getArguments is null when newInstance was bypassed. In that case typeId keeps 0 and the
        // presenter is built with that value.
        if(null != getArguments()) {
            typeId = getArguments().getInt("type_id");
        }
        return new DiscoverIndexPresenter(this, typeId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view, not with the fragment, matches registering in initView, so
        // each new view registers once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }




    @Override
    public EmptyErrorView getErrorView(){
        return emptyErrorView;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The presenter answers through showData or showNetworkError, and each of them calls
        // finishRefresh.
        presenter.refresh();
    }

    @Override
    public void showData(DiscoverModel model) {
       // Each view reference is checked because the answer can arrive after the views have been
       // unbound.
       if(mRefreshLayout != null) {
           mRefreshLayout.finishRefresh();
       }
       hideEmptyErrorView();

       if(adapter != null) {
            adapter.setData(model);
       }

       if(null != recyclerView) {
           // The listener waits for the next layout pass so llContent holds the new content when
           // it is handed over. Removing it on its first call makes it fire once per showData.
           recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
               @Override
               public void onGlobalLayout() {
                   // 移除监听器，避免重复调用
                   recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                   // getActivity is null once the fragment is detached. The cast assumes the host
                   // is MainActivity and throws ClassCastException under any other activity.
                   if(getActivity() != null) {
                       if(null != llContent) {
                           ((MainActivity) getActivity()).setRecommendViewBg(llContent);
                       }

                   }
               }
           });
       }

    }

    @Override
    public void showNetworkError() {
        // Code "1" shows the error state. showEmptyErrorView wires its button to retryLoad.
        showEmptyErrorView(Utils.getApp().getString(R.string.txt_net_is_error),"1");

        if(mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    /**
     * Switches the panel to the loading state, then refreshes. showData later hides the panel
     * through hideEmptyErrorView.
     */
    private void retryLoad(View v) {
        showLoadingDialog();
        presenter.refresh();
    }

    @Override
    public void showEmptyErrorView(final String reason, final String code) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView(reason, code);
            // The click listener is replaced on every call, so repeated errors leave a single
            // retry handler.
            emptyErrorView.getBtnAction().setOnClickListener(v -> {
                retryLoad(v);
            });
        }
    }

    @Override
    public void hideEmptyErrorView() {
        MessageHelper.hideEmptyErrorView(this);
    }

    @Override
    public void showLoadingDialog() {
        // Loading uses the same panel as errors, with an empty reason and code "2".
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView("", "2");
        }
    }

    @Override
    public void hideLoadingDialog() {
        MessageHelper.hideLoadingDialog(this);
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
