package com.teltavik.manga.page.mine.contract;

import com.teltavik.manga.page.mine.bean.MessageBean;

import app.manga.core.page.mine.contract.MessagePresenter;

/**
 * Presenter of a message list, as MessageFragment calls it: the list's pages and the read mark of
 * one message besides the MessagePresenter jobs.
 */
public interface MessageContractPresenter extends MessagePresenter {
    /**
     * Asks for the page after the messages already shown.
     */
    void loadMoreMessages();

    /**
     * Marks this one message as read.
     */
    void markMessageRead(MessageBean message);
}
