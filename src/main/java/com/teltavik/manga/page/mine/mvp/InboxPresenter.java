package com.teltavik.manga.page.mine.mvp;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.core.common.base.util.ChannelUtils;
import app.core.common.page.mine.contract.InboxContract;
import app.core.common.page.mine.contract.InboxView;

/**
 * Inbox presenter; creation triggers loadInbox, which currently does nothing.
 */
public class InboxPresenter implements InboxContract {

    public InboxView view;

    public InboxPresenter(InboxView view) {
        this.view = view;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        loadInbox();
    }

    @Override
    public void openNotifySetting(Context ctx) {
        // Reads the notification setting from the given context and lets the view decide what to
        // do with it.
        view.checkNotifySetting(ChannelUtils.getNotifySetting(ctx));
    }

    public void loadInbox() {
    }
}
