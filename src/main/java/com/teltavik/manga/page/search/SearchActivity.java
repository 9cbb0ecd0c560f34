/*
 * Runs the search screen. Typed text asks the presenter for keyword hints. Submitting text or
 * tapping a hint runs a paged book search. An empty first page switches the recommendation list
 * into its no-result state. Three refresh layouts hold hints, recommendations and results, and
 * text changes and search outcomes switch their visibility. searchType and searchContent keep the
 * last query, so pull-to-refresh and load-more repeat it. The presenter answers through the
 * ISearchView callbacks. One EmptyErrorView serves as both the loading view and the empty view,
 * and its button retries through the presenter.
 */
package com.teltavik.manga.page.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.teltavik.manga.page.search.bean.SearchBookBean;
import com.teltavik.manga.page.search.bean.SearchHintBean;
import com.teltavik.manga.page.search.mvp.SearchPresenter;
import com.teltavik.manga.page.search.widget.SearchInputView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import core.shared.app.base.util.ActivityUtil;
import core.shared.app.base.util.StringUtil;
import com.teltavik.manga.base.utils.ToastUtils;
import core.shared.app.base.view.IDialogPla;
import core.shared.app.page.search.adapter.SearchHintAdapter;
import core.shared.app.page.search.adapter.SearchRecommendAdapter;
import core.shared.app.page.search.adapter.SearchResultAdapter;
import core.shared.app.page.search.contract.ISearchPresenter;
import core.shared.app.page.search.contract.ISearchView;
import core.shared.app.page.search.dialog.ReportDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Acts as the view of the presenter and as both refresh listeners of the result layout, so pulling
 * that list repeats or extends the last query.
 */
@SuppressLint("NonConstantResourceId")
public class SearchActivity extends BaseMvpActivity<ISearchPresenter> implements ISearchView,
        OnRefreshListener, OnLoadMoreListener {


    /**
     * These views are filled in by SearchActivity_ViewBinding and set back to null on unbind,
     * which is why several callbacks below check them for null.
     */
    @BindView(R.id.srl_refresh_hint)
    public SmartRefreshLayout mRefreshHintLayout;
    @BindView(R.id.srl_refresh_recommend)
    public SmartRefreshLayout mRefreshRecommendLayout;
    @BindView(R.id.srl_refresh_result)
    public SmartRefreshLayout mRefreshResultLayout;

    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;

    /**
     * Built on the first showReportDialog call and reused on later calls.
     */
    public ReportDialog reportDialog;
    @BindView(R.id.search_input)
    public SearchInputView mSearchInput;


    /**
     * Shows suggestions for the current input text inside the hint layout.
     */
    public SearchHintAdapter hintAdapter;
    // 荐书
    public SearchRecommendAdapter recommendAdapter;
    // 搜索结果
    public SearchResultAdapter resultAdapter;


    // 关键字搜索类型
    public int searchType = 0;
    // 搜索内容
    public String searchContent;


    /**
     * The input listener set up first uses all three adapters, so the list initializers below must
     * have run before any text change arrives.
     */
    @Override
    public void initView() {
        // 搜索输入
        initSearchInput();
        // 搜索提示点击事件
        initHintList();
        // 荐书列表
        initRecommendList();
        // 搜索结果
        initResultList();
    }

    /**
     * 创建presenter
     */
    @Override
    public ISearchPresenter createPresenter() {
        // Passes this activity in as the view, so the presenter can call the ISearchView methods
        // back.
        return new SearchPresenter(this);
    }

    /**
     * 设置ContentView
     */
    @Override
    public void initContentView() {
        setContentView(R.layout.activity_search);
    }

    /**
     * Hides the hint list first, so that the result or recommendation list is visible when the
     * search answers, while the loading view covers the wait.
     */
    private void onHintItemClick(int position, SearchHintBean bean) {
        mRefreshHintLayout.setVisibility(View.GONE);
        showLoadingDialog();
        this.search(bean.getKeyWord(), bean.getType());
        hideSoftKeyBoard();
    }

    /**
     * 搜索页点击搜索列表子项的时候调用
     *
     * @param type   搜索类型
     * @param search 搜索内容
     */
    public final void search(String search, int type) {
        // Types 1 and 2 get a '#' prefix. For example, keyword Hero with type 1 becomes #Hero,
        // which is shown in the input and sent to the presenter.
        if (1 == type || 2 == type) {
            search = "#" + search;
        }
        // Kept so that onRefresh and onLoadMore send this same text and type.
        searchType = type;
        searchContent = search;
        mSearchInput.setInputContent(search);
        mPresenter.searchBook(searchContent, searchType);
    }


    public final void initHintList() {
        // 搜索提示
        RecyclerView rvHint = findViewById(R.id.rv_hint);
        rvHint.setLayoutManager(new LinearLayoutManager(this));
        // 实例化adapter
        hintAdapter = new SearchHintAdapter();
        // item子项点击事件的监听
        hintAdapter.setOnItemClickListener(this::onHintItemClick);
        rvHint.setAdapter(hintAdapter);
    }

    // 荐书列表
    public final void initRecommendList() {
        // 荐书列表
        RecyclerView recyclerView = findViewById(R.id.rv_recommend);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 实例化adapter
        recommendAdapter = new SearchRecommendAdapter();
        // Both book callbacks open the detail screen with the book id, and the report callback
        // opens the book request dialog.
        recommendAdapter.setOnItemClickListener(new SearchRecommendAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int moduleType, DiscoverModel.Items.InnerItems bean) {
                // 荐书  点击事件
                Bundle bundle = new Bundle();
                bundle.putInt("book_id", bean.getBookId());
                // Started from the application context, not from this activity.
                ActivityUtil.startActivity(Utils.getApp(), BookDetailActivity.class, bundle);
            }

            @Override
            public void onBookClick(DiscoverModel.Items.InnerItems bean) {
                Bundle bundle = new Bundle();
                bundle.putInt("book_id", bean.getBookId());
                ActivityUtil.startActivity(Utils.getApp(), BookDetailActivity.class, bundle);
            }

            @Override
            public void onReportClick() {
                // 点击求书名
                SearchActivity.this.showReportDialog();
            }
        });
        recyclerView.setAdapter(recommendAdapter);
    }
    // 搜索结果
    public final void initResultList() {
        // 搜索结果
        mRefreshResultLayout.setOnRefreshListener(this);
        // This activity handles both gestures: refresh sends searchContent and searchType again,
        // and load-more asks for more of the same query.
        mRefreshResultLayout.setOnLoadMoreListener(this);
        // 搜索结果
        RecyclerView rvResult = findViewById(R.id.rv_result);
        rvResult.setLayoutManager(new LinearLayoutManager(this));

        // 实例化adapter
        resultAdapter = new SearchResultAdapter();
        // Each result opens the book detail screen by its id, whatever its view type.
        resultAdapter.setOnItemClickListener((viewType, bean) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("book_id", bean.getBookId());
            ActivityUtil.startActivity(Utils.getApp(), BookDetailActivity.class, bundle);
        });
        rvResult.setAdapter(resultAdapter);
    }

    /**
     * 搜索输入
     */
    public final void initSearchInput() {
        mSearchInput.setSearchMenuAction(new SearchInputView.SearchMenuAction() {

            @Override
            public void onTextChanged(CharSequence s) {
                // Emptying the input returns the screen to recommendations. The no-result flag is
                // dropped, and the hint and result lists are hidden and emptied.
                if (TextUtils.isEmpty(s)) {
                    recommendAdapter.setNoResult(false);
                    mRefreshHintLayout.setVisibility(View.GONE);
                    hintAdapter.clear();
                    mRefreshResultLayout.setVisibility(View.GONE);
                    resultAdapter.clear();
                } else {
                    mRefreshHintLayout.setVisibility(View.VISIBLE);
                    // A lone '#' shows the hint layout but requests no hints, so the earlier hints
                    // stay in it.
                    if (!"#".equals(s.toString())) {
                        mPresenter.getSearchHint(s.toString());
                    }
                }
            }

            @Override
            public void onSearch(CharSequence s) {
                // Submitting just '#' does nothing, not even the loading view.
                if ("#".equals(s.toString())) {
                    return;
                }
                showLoadingDialog();
                // Text that StringUtil.isIsbn accepts is searched with type 4, and anything else
                // with type 0. Unlike a hint tap, no '#' is added here.
                if (StringUtil.isIsbn(s.toString())) {
                    // isbn 搜索
                    searchType = 4;
                } else {
                    searchType = 0;
                }
                // 搜索展示
                searchContent = s.toString();

                // The refresh layout later repeats this query through onRefresh and onLoadMore.
                mPresenter.searchBook(searchContent, searchType);

                hideSoftKeyBoard();
            }
        });
    }

    /**
     * Has no view ids here. The binding class connects the cancel view to this method, so a tap
     * closes the screen whatever view is passed in.
     */
    @OnClick
    public void onViewClicked(View view) {
        finish();
    }


    @Override
    public void onSearchBookSuccess(List<SearchBookBean> rows, boolean hasNext) {
        // 请求成功以后,隐藏错误信息
        this.hideEmptyErrorView();
        // The hint layout is hidden whatever the outcome, and the null checks cover callbacks that
        // arrive after the views were unbound.
        if (mRefreshHintLayout != null) mRefreshHintLayout.setVisibility(View.GONE);
        if (mRefreshResultLayout != null) {
            // A first page with rows shows the results. A null or empty page hides them and puts
            // the recommendation list into its no-result state.
            if (rows != null && rows.size() > 0) {
                mRefreshResultLayout.setVisibility(View.VISIBLE);
                if (resultAdapter != null) resultAdapter.setData(searchContent, searchType, rows, hasNext);
            } else {
                mRefreshResultLayout.setVisibility(View.GONE);
                if (recommendAdapter != null) {
                    recommendAdapter.setNoResult(true);
                }
            }
            // Ends a pull-to-refresh. When hasNext is false, load-more is also closed with no more
            // data, for example after a single short page.
            mRefreshResultLayout.finishRefresh();
            if (!hasNext) mRefreshResultLayout.finishLoadMoreWithNoMoreData();
        }
    }


    @Override
    public void onSearchRecommendSuccess(List<DiscoverModel.Items.InnerItems> rows1, List<DiscoverModel.Items.InnerItems> rows2) {
        // The empty view appears only when both recommendation lists are null or empty, and one
        // non-empty list is enough to fill the adapter.
        if (CollectionUtils.isEmpty(rows1) && CollectionUtils.isEmpty(rows2)) {
            this.showEmptyErrorView("", "0");
        } else {

            hideEmptyErrorView();
            recommendAdapter.setData(rows1, rows2);
        }
    }

    @Override
    public void onSearchHintSuccess(List<SearchHintBean> rows) {
        // Null or empty hints clear the list. Otherwise the rows are shown together with the
        // current input text.
        if (CollectionUtils.isEmpty(rows)) {
            hintAdapter.clear();
        } else {
            hintAdapter.setData(mSearchInput.getInputContent(), rows);
        }
    }

    @Override
    public void onLoadMoreSearchBookSuccess(List<SearchBookBean> rows, boolean hasNext) {
        // A null page adds nothing, but the load-more state is still finished below.
        if (resultAdapter != null
                && rows != null) {
            resultAdapter.addData(rows, hasNext);
        }
        if (mRefreshResultLayout != null) {
            // When hasNext is false, the footer is marked as having no more data instead of just
            // ending this load.
            if (hasNext) {
                mRefreshResultLayout.finishLoadMore();
            } else {
                mRefreshResultLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Sends the stored query and type again.
        mPresenter.searchBook(searchContent, searchType);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No page number is passed from here; only the stored query and type go to the presenter.
        mPresenter.loadMoreSearchBook(searchContent, searchType);
    }

    /**
     * 展示空或错误数据View
     *
     * @param message 空或错误什么提示
     * @param images  空或错误什么图标
     */
    @Override
    public void showEmptyErrorView(String message, String images) {
        // Does nothing when the view was never bound or is already unbound.
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(message, images);
        // The action button gets its listener again on each call, and a tap retries through the
        // presenter.
        emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
    }

    /**
     * 隐藏空或错误数据View
     */
    @Override
    public void hideEmptyErrorView() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.GONE);
    }

    /**
     * Shows the loading state, then asks the presenter to reload.
     */
    private void onRetryClick(View view) {
        showLoadingDialog();
        mPresenter.reload();
    }


    /**
     * 展示网络请求加载对话框
     */
    @Override
    public void showLoadingDialog() {
        // Loading is shown on emptyErrorView with no message and code "3", not in a dialog, so
        // hideEmptyErrorView also removes it.
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView("", "3");
    }


    /**
     * 应该设置一个空的错误视图View，可以动态设置加载、错误以及空的View
     *
     * @return 空错误view对象
     */
    @Override
    public EmptyErrorView getErrorView() {
        // Hands the lookup to IDialogPla with this activity.
        return IDialogPla.getErrorView(this);
    }

    /**
     * 隐藏网络请求加载对话框
     */
    @Override
    public void hideLoadingDialog() {
        // Unlike showLoadingDialog, this goes through IDialogPla and does not touch emptyErrorView
        // directly.
        IDialogPla.hideLoadingDialog(this);
    }

    /**
     * 通过资源ID，展示信息在TOAST上面
     *
     * @param resId 资源ID
     */
    @Override
    public void showMessage(int resId) {
        IDialogPla.showMessage(this, resId);
    }

    /**
     * 展示信息在TOAST上面
     *
     * @param message 提示信息
     */
    @Override
    public void showMessage(String message) {
        IDialogPla.showMessage(this, message);
    }

    /**
     * 展示信息在TOAST上面
     *
     * @param message    提示信息
     * @param typeToast: 提示类型
     */
    @Override
    public void showMessage(String message, int typeToast) {
        IDialogPla.showMessage(this, message, typeToast);
    }


    /**
     * 求书框
     */
    public void showReportDialog() {
        // 如果是空的,说明从来没有显示过.
        if (reportDialog == null) {
            // The submit listener sends the entered text to submitReport.
            reportDialog = new ReportDialog(this);
            reportDialog.setOnSubmitListener(this::submitReport);
        }
        ToastUtils.showDialog(reportDialog);
    }

    /**
     * 提交求书内容,内容为空时提示
     */
    private void submitReport(String reason) {
        // Null or empty text only shows a toast, and the dialog stays open. Other text goes to the
        // presenter as feedback.
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.show(R.string.content_can_not_be_empty);
        } else {
            mPresenter.submitFeedback(reason);
        }
    }

    @Override
    public void onFeedbackSuccess() {
        // The dialog is cleared and closed only when the presenter reports success.
        if (reportDialog != null) {
            reportDialog.clearInput();
            reportDialog.dismiss();
        }
    }


}
