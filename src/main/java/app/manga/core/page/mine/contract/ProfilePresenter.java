/*
 * Presenter contract for a user profile: fetch it, upload an avatar file, and submit avatar,
 * nickname, gender, birthday and email together.
 */
package app.manga.core.page.mine.contract;

import android.content.Context;

import app.manga.core.base.mvp.BasePresenter;

import java.io.File;

public interface ProfilePresenter extends BasePresenter {
    void getProfile();


    void uploadAvatar(File path);

    void submitProfile(Context context, String avatar, String nickname, int gender, String birthday, String email);
}
