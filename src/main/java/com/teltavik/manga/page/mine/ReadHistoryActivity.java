/*
 * The presenter loads the first page in onAfterCreate, on pull-to-refresh and from the error
 * view's retry button. Its answers come back through onRefreshSuccess, onLoadMoreSuccess and
 * showEmptyErrorView. Deletes of one book or of the whole history are only requested here; rows
 * leave the adapter in onDelReadHistorySuccess or onClearReadHistorySuccess. showEmptyIfNoHistory
 * then keeps the clear button and the empty view in step with the adapter's data.
 */
package com.teltavik.manga.page.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltavik.manga.R;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.utils.ToastUtils;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.MyCustomDialog;
import com.teltavik.manga.page.mine.mvp.ReadHistoryPresenterImpl;

import app.manga.core.page.mine.contract.ReadHistoryView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The account's reading history, newest first: pull to reload, scroll on for more, tap a book to
 * open its detail page, the bin on a row deletes that book's entry and the title bar's clear
 * empties the history after a confirmation.
 */
public class ReadHistoryActivity extends BaseMvpActivity<ReadHistoryPresenterImpl> implements ReadHistoryView {

    /** Opened by name: the book detail screen belongs to the novel pages. */
    public static final String BOOK_DETAIL_ACTIVITY = "com.teltavik.manga.page.novel.BookDetailActivity";

    public SmartRefreshLayout refreshLayout;
    public RecyclerView rvHistory;
    public EmptyErrorView emptyErrorView;
    public TextView tvClear;
    public HistoryAdapter adapter;
    public MyCustomDialog clearDialog;

    @Override
    public void initView() {
        // The layout is set before any findViewById below, which would otherwise return null.
        setContentView(R.layout.activity_read_history);
        refreshLayout = findViewById(R.id.refreshLayout);
        rvHistory = findViewById(R.id.rv_history);
        emptyErrorView = findViewById(R.id.empty_error_view);
        tvClear = findViewById(R.id.tv_clear);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvClear.setOnClickListener(v -> showClearDialog());
        emptyErrorView.setActionText(R.string.txt_net_reload);
        emptyErrorView.getBtnAction().setOnClickListener(v -> mPresenter.loadReadHistory());

        adapter = new HistoryAdapter(new ArrayList<>());
        adapter.addChildClickViewIds(R.id.iv_delete);
        // Only the bin view reports child clicks; the tapped row's book id goes to the presenter,
        // and the row is removed only once the server confirms.
        adapter.setOnItemChildClickListener((a, v, position) ->
                mPresenter.deleteReadHistoryItem(adapter.getData().get(position).getBookId()));
        adapter.setOnItemClickListener((a, v, position) -> openBook(adapter.getData().get(position)));
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(adapter);
        // Pull-to-refresh reloads from the first page, and load-more asks the presenter for the
        // next one.
        refreshLayout.setOnRefreshListener(layout -> mPresenter.loadReadHistory());
        refreshLayout.setOnLoadMoreListener(layout -> mPresenter.loadMoreReadHistory());
    }

    @Override
    public ReadHistoryPresenterImpl createPresenter() {
        return new ReadHistoryPresenterImpl(this);
    }

    @Override
    public void onAfterCreate() {
        mPresenter.loadReadHistory();
    }

    public void openBook(ReadHistoryBean bean) {
        // The detail screen is started by class name with the book's id in the "book_id" extra.
        Intent intent = new Intent().setClassName(this, BOOK_DETAIL_ACTIVITY);
        intent.putExtra("book_id", bean.getBookId());
        startActivity(intent);
    }

    public void showClearDialog() {
        // With no rows there is nothing to clear, so no dialog is shown.
        if (adapter.getData().isEmpty()) {
            return;
        }
        // The confirm button calls deleteReadHistory with a null id and true; the list empties
        // only when onClearReadHistorySuccess arrives.
        clearDialog = new MyCustomDialog.Builder(this, R.style.translate_no_tittle_dialog)
                .setContentResId(R.layout.dialog_library_remove)
                .setText(R.id.tv_title, getString(R.string.read_history_clear_confirm))
                .setText(R.id.tv_left, getString(R.string.app_cancel))
                .setText(R.id.tv_understand, getString(R.string.read_history_clear))
                .setViewClick(R.id.tv_left, (v, dialog) -> {
                })
                .setViewClick(R.id.tv_understand, (v, dialog) -> mPresenter.deleteReadHistory(null, true))
                .setWidth(305)
                .setHeight(0)
                .build();
        ToastUtils.showDialog(clearDialog);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    /**
     * A failed load ends the pull-to-refresh before the error shows.
     */
    @Override
    public void showEmptyErrorView(String message, String type) {
        // ReadHistoryView.super runs the interface's default method for the error view itself.
        refreshLayout.finishRefresh();
        ReadHistoryView.super.showEmptyErrorView(message, type);
    }

    @Override
    public void onRefreshSuccess(List<ReadHistoryBean> data, boolean isHaveNextPage) {
        // setList replaces every row, and load-more stays enabled only while the server reports
        // another page.
        refreshLayout.finishRefresh();
        adapter.setList(data);
        refreshLayout.setEnableLoadMore(isHaveNextPage);
        showEmptyIfNoHistory();
    }

    @Override
    public void onLoadMoreSuccess(List<ReadHistoryBean> data, boolean isHaveNextPage) {
        // Ends the load-more spinner and appends the page; adding rows cannot empty the list, so
        // no empty check is needed here.
        refreshLayout.finishLoadMore();
        adapter.addData(data);
        refreshLayout.setEnableLoadMore(isHaveNextPage);
    }

    @Override
    public void onDelReadHistorySuccess(int bookId) {
        List<ReadHistoryBean> items = adapter.getData();
        // Stops at the first row with that book id; if none matches, nothing is removed but the
        // empty check still runs.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getBookId() == bookId) {
                adapter.removeAt(i);
                break;
            }
        }
        showEmptyIfNoHistory();
    }

    @Override
    public void onClearReadHistorySuccess() {
        adapter.setList(new ArrayList<>());
        // Load-more is turned off so scrolling the empty list asks for no page.
        refreshLayout.setEnableLoadMore(false);
        showEmptyIfNoHistory();
    }

    /**
     * Shared by refresh, delete and clear: deleting the only row leaves size 0, so the clear
     * button is disabled and the empty view shows; with rows, it is enabled and the view hides.
     */
    public void showEmptyIfNoHistory() {
        boolean empty = adapter.getData().isEmpty();
        tvClear.setEnabled(!empty);
        if (empty) {
            showEmptyErrorView(getString(R.string.read_history_empty), EmptyErrorView.TYPE_EMPTY);
        } else {
            hideEmptyErrorView();
        }
    }

    /**
     * One read book: its name, the chapter reached and when it was last read.
     */
    public static class HistoryAdapter extends BaseQuickAdapter<ReadHistoryBean, BaseViewHolder> {

        public HistoryAdapter(List<ReadHistoryBean> data) {
            super(R.layout.item_read_history, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ReadHistoryBean item) {
            View itemView = holder.itemView;
            holder.setText(R.id.tv_book_name, item.getBookName())
                    .setText(R.id.tv_chapter, itemView.getContext().getString(R.string.read_history_chapter_n,
                            item.getProgress(), item.getChapterName()))
                    .setText(R.id.tv_read_time, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                            .format(new Date(item.getUpdateTime())))
                    .setImageResource(R.id.iv_cover, R.drawable.ic_book_cover);
        }
    }
}
