/*
 * View contract receiving the fetched AccountBean, an image URL after modification, and a signal
 * that the update finished.
 */
package app.manga.core.page.mine.contract;

import com.teltavik.manga.page.mine.bean.AccountBean;

import app.manga.core.base.mvp.BaseView;

public interface ProfileView extends BaseView<ProfilePresenter> {
    void setProfile(AccountBean bean);

    void setModifyImage(String url);

    void setUpdate();
}
