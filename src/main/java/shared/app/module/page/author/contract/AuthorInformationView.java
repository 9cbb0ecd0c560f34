/*
 * Callbacks of the author information screen: the loaded profile, a finished registration, a
 * finished update and a changed image path.
 */
package shared.app.module.page.author.contract;

import app.manga.core.base.mvp.BaseView;

import com.teltavik.manga.page.author.model.bean.AuthorProfile;

/**
 * Author information callbacks.
 */
public interface AuthorInformationView extends BaseView<AuthorInformationContract> {

    void setAuthorProfile(AuthorProfile profile);

    void setAuthorRegister();

    void setAuthorUpdate();

    void setModifyImage(String path);
}
