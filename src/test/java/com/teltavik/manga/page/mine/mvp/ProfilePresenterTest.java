/*
 * Tests ProfilePresenter against a MangaServer shared by the class, using a fake view that records
 * each callback. The first test uploads an avatar file and submits an edited profile. It checks
 * that the server account and the local user name changed, then reads the profile back. The second
 * test checks that a blank nickname is refused and leaves the account unchanged.
 */
package com.teltavik.manga.page.mine.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teltavik.manga.Await;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.mine.bean.AccountBean;
import com.teltavik.manga.page.mine.contract.ProfileViewContract;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class ProfilePresenterTest {

    static MangaServer server;

    @BeforeClass
    public static void startServer() {
        server = MangaServer.start();
    }

    /**
     * Each field records one callback; updated turns true on setUpdate, and the other fields stay
     * null until set.
     */
    static class View implements ProfileViewContract {
        AccountBean profile;
        String image;
        boolean updated;
        String message;

        @Override
        public void setProfile(AccountBean bean) {
            profile = bean;
        }

        @Override
        public void setModifyImage(String url) {
            image = url;
        }

        @Override
        public void setUpdate() {
            updated = true;
        }

        @Override
        public void showMessage(String message) {
            this.message = message;
        }
    }

    @Test
    public void savesTheEditedProfileAndTheAccountShowsIt() throws Exception {
        Account account = DeleteAccountPresenterTest.guestLogin();
        View view = new View();
        ProfilePresenter presenter = new ProfilePresenter(view);

        // A three-byte temporary file in the app's cache directory serves as the uploaded photo.
        File photo = File.createTempFile("avatar", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        presenter.uploadAvatar(photo);
        Await.until(() -> view.image != null);
        // The returned path lies under uploads/ plus the user id; the path itself is the failure
        // message.
        assertTrue(view.image, view.image.startsWith("uploads/" + account.userId + "/"));

        // Trace: the birthday given as "5, March, 2000" ends up stored on the server as
        // "2000-03-05".
        presenter.submitProfile(null, view.image, "Nell", 2, "5, March, 2000", "nell@manga.test");
        Await.until(() -> view.updated);
        synchronized (server.state) {
            assertEquals("Nell", account.nickname);
            assertEquals(2, account.gender);
            assertEquals("2000-03-05", account.birthday);
            assertEquals(view.image, account.avatar);
        }
        // A successful submit also saves the new nickname locally under user_name.
        assertEquals("Nell", SpUtils.getString("user_name", null));

        presenter.getProfile();
        Await.until(() -> view.profile != null);
        assertEquals("Nell", view.profile.getNickname());
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        Account account = DeleteAccountPresenterTest.guestLogin();
        String before = account.nickname;
        View view = new View();

        // The nickname is a single space and the server refuses it with a message, so neither the
        // nickname nor the gender changes.
        new ProfilePresenter(view).submitProfile(null, "", " ", 1, "", "");

        Await.until(() -> view.message != null);
        assertEquals("Nickname cannot be empty", view.message);
        synchronized (server.state) {
            assertEquals(before, account.nickname);
            assertEquals(0, account.gender);
        }
    }
}
