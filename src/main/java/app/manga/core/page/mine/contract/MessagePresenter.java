/*
 * Presenter contract for a message list: refresh or load further pages, toggle a selection mode,
 * delete one MessageBean or a list of ids, and mark everything read.
 */
package app.manga.core.page.mine.contract;

import com.teltavik.manga.page.mine.bean.MessageBean;

import app.manga.core.base.mvp.BasePresenter;

import java.util.List;

public interface MessagePresenter extends BasePresenter {
    void setSelectMode(boolean isSelectMode);

    void refreshMessages();

    void loadMessages();

    void deleteMessage(MessageBean msg);

    void deleteMessages(List<Integer> ids);

    void markAllRead();
}
