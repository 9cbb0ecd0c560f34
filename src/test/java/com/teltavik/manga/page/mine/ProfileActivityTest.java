/*
 * Opens ProfileActivity for a guest on MangaServer and checks that the edited avatar, nickname,
 * gender, birthday and e-mail reach the server when saved, and that a blank nickname is refused.
 * openProfile waits until the nickname field shows the account's nickname, which marks the profile
 * as loaded before any edit. click taps a view and then idles the main looper, so any dialog or
 * picker it opens is ready.
 */
package com.teltavik.manga.page.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.teltavik.manga.Await;
import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.mvp.DeleteAccountPresenterTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Account;
import server.MangaServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    static MangaServer server;

    @BeforeClass
    public static void startServer() {
        server = MangaServer.start();
    }

    static ProfileActivity openProfile(Account account) {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Await.until(() -> account.nickname.equals(activity.etNickName.getText().toString()));
        return activity;
    }

    static void click(int id, ProfileActivity activity) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editsAvatarNicknameGenderAndBirthdayAndTheServerKeepsThem() throws Exception {
        Account account = DeleteAccountPresenterTest.guestLogin();
        ProfileActivity activity = openProfile(account);

        File photo = new File(activity.getCacheDir(), "picked.png");
        // Writes a three-byte file and hands it to onActivityResult with request code 101 and the
        // EasyPhotos result list, as the photo picker would return it.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(photo.getPath()));
        activity.onActivityResult(101, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        // The upload is done once headPath takes the uploads/ prefix; saving later sends that path
        // as the avatar.
        Await.until(() -> activity.headPath.startsWith("uploads/"));

        activity.etNickName.setText("Nell");
        click(R.id.tvGender, activity);
        // Picking female in the gender dialog is stored on the server as gender 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_female).performClick();
        click(R.id.tvBirthday, activity);
        // Submitting the picker unchanged gives 1, January, 1995, which the server keeps as
        // 1995-01-01.
        activity.birthdayPicker.submitButton.performClick();
        assertEquals("1, January, 1995", activity.tvBirthday.getText().toString());
        activity.etEmail.setText("nell@manga.test");
        click(R.id.tvSave, activity);

        Await.until(activity::isFinishing);
        synchronized (server.state) {
            assertEquals("Nell", account.nickname);
            assertEquals(2, account.gender);
            assertEquals("1995-01-01", account.birthday);
            assertEquals("nell@manga.test", account.email);
            assertEquals(activity.headPath, account.avatar);
        }
    }

    @Test
    public void anEmptyNicknameIsNotSent() {
        Account account = DeleteAccountPresenterTest.guestLogin();
        ProfileActivity activity = openProfile(account);

        // A nickname of only spaces counts as empty: saving shows the write_your_email_name toast,
        // leaves the screen open, and the server nickname keeps its Guest prefix.
        activity.etNickName.setText("  ");
        click(R.id.tvSave, activity);

        assertEquals(activity.getString(R.string.write_your_email_name), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(account.nickname.startsWith("Guest"));
    }
}
