/*
 * Creates its presenter in onCreate and asks it for the first page; pages come back through
 * onRefreshSuccess and onLoadMoreSuccess, which set hasNextPage and fill the adapter. The scroll
 * listener uses hasNextPage as a one-shot gate for the next page. A switch change goes to the
 * presenter, and its success callback removes that row and lowers presenter.offset.
 */
package com.teltavik.manga.page.mine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.mine.bean.AutoUnlockConfigBean;
import com.teltavik.manga.page.mine.mvp.AutoUnlockListPresenter;

import app.core.common.page.mine.contract.AutoUnlockListView;
import app.mine.list.AutoUnlockAdapter;

import java.util.List;

/**
 * The books whose paid chapters unlock by themselves; turning a switch off removes the book from
 * the list once the server agrees. More rows load when the list is scrolled to its end.
 */
public class AutoUnlockListActivity extends AppCompatActivity implements AutoUnlockListView {

    public AutoUnlockListPresenter presenter;
    public AutoUnlockAdapter adapter;
    public EmptyErrorView errorView;
    /**
     * True only while another page exists and none is being asked for; the scroll listener clears
     * it before loading, and the next success callback sets it again.
     */
    public boolean hasNextPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_unlock_list);
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
        errorView = findViewById(R.id.empty_error_view);
        // The retry button reads the presenter field only when clicked, so it works even though
        // the presenter is created further down.
        errorView.getBtnAction().setOnClickListener(v -> presenter.refresh());
        adapter = new AutoUnlockAdapter();
        adapter.setListener(new AutoUnlockAdapter.OnUnlockListener() {
            @Override
            public void onSwitchChanged(int position, AutoUnlockConfigBean element, boolean value) {
                // The switch's boolean goes to the server as 1 (on) or 0 (off); the list itself
                // changes only when onSwitchAutoUnlockSuccess comes back.
                presenter.switchAutoUnlock(position, element.getBookId(), value ? 1 : 0);
            }

            @Override
            public void onItemClick(int position, AutoUnlockConfigBean book) {
            }
        });
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down;
                // hasNextPage is cleared first so further scroll events at the bottom do not send
                // the same request again.
                if (hasNextPage && !recyclerView.canScrollVertically(1)) {
                    hasNextPage = false;
                    presenter.loadAutoUnlock();
                }
            }
        });
        presenter = new AutoUnlockListPresenter(this);
        presenter.loadAutoUnlock();
    }

    @Override
    public void onDestroy() {
        presenter.disposables.clear();
        super.onDestroy();
    }

    @Override
    public EmptyErrorView getErrorView() {
        return errorView;
    }

    @Override
    public void onRefreshSuccess(List<AutoUnlockConfigBean> data, boolean isHaveNextPage) {
        hasNextPage = isHaveNextPage;
        adapter.replaceItems(data, isHaveNextPage);
        // An empty first page shows the empty state over the list.
        if (data.isEmpty()) {
            showEmptyErrorView(getString(R.string.auto_unlock_empty), EmptyErrorView.TYPE_EMPTY);
        }
    }

    @Override
    public void onLoadMoreSuccess(List<AutoUnlockConfigBean> data, boolean isHaveNextPage) {
        hasNextPage = isHaveNextPage;
        adapter.appendItems(data, isHaveNextPage);
    }

    /**
     * The switched book leaves the list; the presenter passes the row position as the page.
     */
    @Override
    public void onSwitchAutoUnlockSuccess(int position) {
        // A position outside the list is skipped; otherwise the row goes and presenter.offset
        // drops by one, never below zero (5 becomes 4, 0 stays 0).
        if (position >= 0 && position < adapter.items.size()) {
            adapter.items.remove(position);
            adapter.notifyDataSetChanged();
            presenter.offset = Math.max(0, presenter.offset - 1);
        }
        // Removing the last row shows the empty state too.
        if (adapter.items.isEmpty()) {
            showEmptyErrorView(getString(R.string.auto_unlock_empty), EmptyErrorView.TYPE_EMPTY);
        }
    }
}
