/*
 * Lists the author's notifications through a presenter built for message type AUTHOR_MESSAGE_TYPE.
 * Pull to refresh reloads the first page, scrolling to the end asks for the next, and the results
 * come back through the view callbacks to fill the adapter. Load more stays enabled only while the
 * presenter reports more pages. A delete sends one id; once the presenter confirms, the rows with
 * confirmed ids are dropped and the empty text shows if none remain.
 */
package com.teltavik.manga.page.author.view.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.utils.DateUtils;
import com.teltavik.manga.page.author.presenter.AuthorInboxPresenter;
import com.teltavik.manga.page.mine.bean.MessageBean;

import shared.app.module.page.author.contract.AuthorInboxContract;
import shared.app.module.page.author.contract.AuthorInboxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The author's notifications, newest first, pulled from the server into the local store and paged
 * from there; a long press deletes one.
 */
public class AuthorInboxActivity extends BaseMvpActivity<AuthorInboxContract> implements AuthorInboxView {

    /** The message type of author notifications, as the author centre counts them. */
    public static final int AUTHOR_MESSAGE_TYPE = 2;

    public SmartRefreshLayout refresh;
    public TextView tvEmpty;
    public final MessageAdapter adapter = new MessageAdapter();

    @Override
    public void initView() {
        setContentView(R.layout.activity_author_inbox);
        refresh = findViewById(R.id.refresh);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        refresh.setOnRefreshListener(layout -> mPresenter.loadNotifyMessages());
        refresh.setOnLoadMoreListener(layout -> mPresenter.loadMore());
        adapter.setOnItemLongClickListener((a, view, position) -> {
            // Sends a one-element list holding the pressed row's id; returning true consumes the
            // long press so no click follows.
            mPresenter.deleteMessages(Collections.singletonList(adapter.getItem(position).getId()));
            return true;
        });
    }

    @Override
    public AuthorInboxContract createPresenter() {
        return new AuthorInboxPresenter(this, AUTHOR_MESSAGE_TYPE);
    }

    @Override
    public void onAfterCreate() {
        mPresenter.loadNotifyMessages();
    }

    @Override
    public void onRefreshSuccess(List<MessageBean> items, boolean hasMore) {
        // A refresh replaces the whole list, so the empty text is set from the new list.
        hideLoadingDialog();
        refresh.finishRefresh();
        refresh.setEnableLoadMore(hasMore);
        adapter.setList(items);
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMoreSuccess(List<MessageBean> items, boolean hasMore) {
        // Appended pages only add rows, so the empty text is left as it is.
        refresh.finishLoadMore();
        refresh.setEnableLoadMore(hasMore);
        adapter.addData(items);
    }

    @Override
    public void onDeleteMessageSuccess(List<Integer> ids) {
        // Rebuilds the list from the rows whose ids were not confirmed; for example, rows with ids
        // 5, 7 and 9 and confirmed ids [7] keep 5 and 9.
        List<MessageBean> kept = new ArrayList<>();
        for (MessageBean message : adapter.getData()) {
            if (!ids.contains(message.getId())) {
                kept.add(message);
            }
        }
        adapter.setList(kept);
        tvEmpty.setVisibility(kept.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void checkNotifySetting(boolean enabled) {
        mPresenter.setNotifyEnabled(enabled);
    }

    /** One notification: its time and its link. */
    public static class MessageAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {
        public MessageAdapter() {
            super(R.layout.item_author_message);
        }

        @Override
        protected void convert(BaseViewHolder holder, MessageBean item) {
            // The time is shown to the minute, as year-month-day hour:minute.
            holder.setText(R.id.tv_time, DateUtils.format(item.getNotifyTime(), "yyyy-MM-dd HH:mm"))
                    .setText(R.id.tv_link, item.getLink());
        }
    }
}
