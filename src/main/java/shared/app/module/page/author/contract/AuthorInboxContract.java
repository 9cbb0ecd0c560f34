package shared.app.module.page.author.contract;

import android.content.Context;

import app.manga.core.base.mvp.BasePresenter;

import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.List;

/**
 * Author inbox presenter: fetches notifications into the local store and pages through it.
 */
public interface AuthorInboxContract extends BasePresenter {

    void pushMessage(MessageBean messageBean);

    /**
     * Deleted ids come back through onDeleteMessageSuccess so the list can drop those rows.
     */
    void deleteMessages(List<Integer> ids);

    void loadNotifyMessages();

    void refresh();

    void loadMore();

    void setNotifyEnabled(boolean enabled);

    void checkNotifySetting(Context context);
}
