package shared.app.module.page.author.contract;

import androidx.lifecycle.LifecycleOwner;

import app.manga.core.base.mvp.BasePresenter;

import java.io.File;

/**
 * Author information presenter: register, show and update the author's profile, upload an avatar.
 * onAttach runs when the screen attaches it, and calls loadData.
 */
public interface AuthorInformationContract extends BasePresenter {

    /**
     * Overridden so that every attach also runs onAttach, after the base attach.
     */
    @Override
    default void attachView(LifecycleOwner owner) {
        BasePresenter.super.attachView(owner);
        onAttach(owner);
    }

    void onAttach(LifecycleOwner owner);

    /**
     * Nothing to load on attach: the screen asks for the profile only when one exists.
     */
    default void loadData() {
    }

    /**
     * authorId picks the profile to change. registerAuthor takes no id because it creates one.
     */
    void updateProfile(int authorId, String avatar, String authorName, int gender, String email, String desc);

    void registerAuthor(String avatar, String authorName, int gender, String email, String desc);

    void loadProfile();

    void uploadImage(File file);
}
