/*
 * Collects the author form and sends it through the presenter, which answers through
 * setAuthorProfile, setModifyImage, setAuthorRegister and setAuthorUpdate. In edit mode the saved
 * profile is loaded first and fills the fields, keeping authorId for the update. A picked picture
 * is uploaded at once, and the path the upload returns becomes avatar, which save sends with the
 * text fields. Registering marks the account as an author and opens the author centre, while an
 * update closes the form.
 */
package com.teltavik.manga.page.author.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.utils.ImageLoader;
import com.teltavik.manga.base.utils.NavigationUtils;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.author.model.bean.AuthorProfile;
import com.teltavik.manga.page.author.presenter.AuthorInformationPresenter;
import com.teltavik.manga.page.common.engine.PhotoEngine;

import app.common.event.AccountChangeEvent;

import shared.app.module.page.author.contract.AuthorInformationContract;
import shared.app.module.page.author.contract.AuthorInformationView;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The author's form: avatar, pen name, gender, e-mail and about. With "is_become_author" false it
 * registers a new author and opens the author centre; with it true it edits the author's profile.
 */
public class AuthorInformationActivity extends BaseMvpActivity<AuthorInformationContract> implements AuthorInformationView {

    /**
     * Intent extra read in onAfterCreate; true selects edit mode, and false or absent selects
     * registration.
     */
    public static final String IS_BECOME_AUTHOR = "is_become_author";
    /**
     * Request code that ties the album result in onActivityResult to the avatar picker.
     */
    public static final int REQUEST_AVATAR = 0x0D;

    public boolean isAuthor;
    /**
     * Set only from the loaded profile; registration never reads it.
     */
    public int authorId;
    /**
     * Starts empty and stays empty unless a profile with an avatar loads or an upload succeeds, so
     * save can send it without a null check.
     */
    public String avatar = "";
    public ImageView ivAvatar;
    public EditText etName;
    public EditText etEmail;
    public EditText etDesc;
    public RadioGroup rgGender;

    @Override
    public void initView() {
        setContentView(R.layout.activity_author_information);
        ivAvatar = findViewById(R.id.iv_avatar);
        etName = findViewById(R.id.et_pen_name);
        etEmail = findViewById(R.id.et_email);
        etDesc = findViewById(R.id.et_desc);
        rgGender = findViewById(R.id.rg_gender);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
        // Opens the album with GIFs left out; its result arrives under REQUEST_AVATAR.
        ivAvatar.setOnClickListener(v -> EasyPhotos.createAlbum(this, false, PhotoEngine.getInstance())
                .setGif(false).start(REQUEST_AVATAR));
    }

    @Override
    public AuthorInformationContract createPresenter() {
        return new AuthorInformationPresenter(this);
    }

    @Override
    public void onAfterCreate() {
        isAuthor = getIntent().getBooleanExtra(IS_BECOME_AUTHOR, false);
        if (isAuthor) {
            mPresenter.loadProfile();
        }
    }

    /**
     * An empty pen name or an e-mail that is not one is refused with its message.
     */
    public void save() {
        // Both fields are trimmed first, so a name made only of spaces counts as empty.
        String name = etName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showMessage(R.string.author_name_empty);
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showMessage(R.string.author_email_invalid);
            return;
        }
        // Any choice other than the female button, including no choice, sends 1; female sends 2.
        int gender = rgGender.getCheckedRadioButtonId() == R.id.rb_female ? 2 : 1;
        String desc = etDesc.getText().toString().trim();
        if (isAuthor) {
            mPresenter.updateProfile(authorId, avatar, name, gender, email, desc);
        } else {
            mPresenter.registerAuthor(avatar, name, gender, email, desc);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no data, leaves the avatar unchanged.
        if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK && data != null) {
            ArrayList<Photo> photos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            if (photos != null && !photos.isEmpty()) {
                // Only the first picked photo is uploaded; the new avatar is applied in
                // setModifyImage when the upload returns.
                mPresenter.uploadImage(new File(photos.get(0).path));
            }
        }
    }

    @Override
    public void setAuthorProfile(AuthorProfile profile) {
        authorId = profile.getAuthorId();
        // A null avatar is kept as empty so that avatar stays non-null for save.
        avatar = profile.getAvatar() == null ? "" : profile.getAvatar();
        etName.setText(profile.getAuthorRealName());
        etEmail.setText(profile.getEmail());
        ImageLoader.load(this, ivAvatar, avatar);
    }

    /**
     * The account is an author from now on; the author centre opens as the end of the become-author
     * flow.
     */
    @Override
    public void setAuthorRegister() {
        SpUtils.putBoolean("is_author", true);
        EventBus.getDefault().post(new AccountChangeEvent());
        Bundle bundle = new Bundle();
        bundle.putBoolean("become_author", true);
        NavigationUtils.startActivity(this, AuthorWritingActivity.class, bundle);
    }

    @Override
    public void setAuthorUpdate() {
        finish();
    }

    @Override
    public void setModifyImage(String path) {
        avatar = path;
        ImageLoader.load(this, ivAvatar, path);
    }
}
