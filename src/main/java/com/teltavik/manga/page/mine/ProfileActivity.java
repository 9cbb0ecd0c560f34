/*
 * Shows and edits the signed-in user's profile: avatar, id, nickname, gender, birthday and email.
 * onAfterCreate wires the hint watchers, builds the gender, avatar and birthday pickers, then asks
 * the presenter for the profile, which comes back through setProfile. Picker callbacks update the
 * fields gender, birthday and headPath. A new avatar travels from the photo picker through
 * onActivityResult and Luban compression to the presenter's upload. setModifyImage then stores the
 * returned path and closes the loading dialog. Save validates the form and hands it to the
 * presenter, whose success callback setUpdate closes the screen.
 */
package com.teltavik.manga.page.mine;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.pickerview.builder.DatePickerBuilder;
import com.teltavik.manga.base.utils.DateUtils;
import com.teltavik.manga.base.pickerview.view.DatePickerView;
import com.teltavik.manga.base.utils.ActivityUtils;
import com.teltavik.manga.base.utils.ImageLoader;
import com.teltavik.manga.base.utils.LogUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import com.teltavik.manga.base.utils.ValidateUtils;
import com.teltavik.manga.base.widgets.DialogGenderView;
import com.teltavik.manga.base.widgets.DialogHeadView;
import com.teltavik.manga.base.widgets.DialogTopUpView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.common.engine.PhotoEngine;
import com.teltavik.manga.page.mine.bean.AccountBean;
import com.teltavik.manga.page.mine.contract.ProfilePresenterContract;
import com.teltavik.manga.page.mine.contract.ProfileViewContract;
import com.teltavik.manga.page.mine.mvp.ProfilePresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/*
* 个人信息
* */
@SuppressLint("NonConstantResourceId")
public class ProfileActivity extends BaseMvpActivity<ProfilePresenterContract> implements ProfileViewContract {

    @BindView(R.id.scScrollView)
    public ScrollView scScrollView;

    @BindView(R.id.ivHead)
    public AppCompatImageView ivHead;

    @BindView(R.id.tvId)
    public AppCompatTextView tvId;

    @BindView(R.id.tvHintNickName)
    public AppCompatTextView tvHintNickName;

    @BindView(R.id.etNickName)
    public AppCompatEditText etNickName;

    @BindView(R.id.tvGender)
    public AppCompatTextView tvGender;

    @BindView(R.id.tvBirthday)
    public AppCompatTextView tvBirthday;

    @BindView(R.id.tvEmailAddress)
    public AppCompatTextView tvEmailAddress;

    @BindView(R.id.tvHintEmail)
    public AppCompatTextView tvHintEmail;

    @BindView(R.id.etEmail)
    public AppCompatEditText etEmail;

    /**
     * Both dialogs are created in onAfterCreate and reused on every click, with a fresh callback
     * set before each show.
     */
    public DialogHeadView headDialog;
    public DialogGenderView genderDialog;

    /**
     * Built once by showBirthdayPicker; onClick only shows it.
     */
    public DatePickerView birthdayPicker;
    /**
     * Avatar path sent on save; starts empty, then takes the server avatar from setProfile or the
     * uploaded path from setModifyImage.
     */
    public String headPath = "";
    /**
     * 1 means male and 2 female, as set by the gender dialog and read in setProfile; any other
     * value from the server is kept as is.
     */
    public int gender;
    /**
     * birthday holds the yyyy-MM-dd form of the last picked date; displayBirthday holds the text
     * shown in tvBirthday.
     */
    public String birthday, displayBirthday;

    /**
     * Set from the server in setProfile; when true the email field is locked and submitProfile
     * skips email validation.
     */
    public boolean emailRegistered;

    /**
     * Shows the nickname hint only while the field is empty.
     */
    public final TextWatcher nickNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tvHintNickName.setVisibility(TextUtils.isEmpty(s)?View.VISIBLE:View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Shows the email hint only while the field is empty.
     */
    public final TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tvHintEmail.setVisibility(TextUtils.isEmpty(s)?View.VISIBLE:View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };





    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        etNickName.addTextChangedListener(nickNameWatcher);
        etEmail.addTextChangedListener(emailWatcher);
        headDialog = new DialogHeadView(this);
        genderDialog = new DialogGenderView(this);
        // The picker must exist before the first birthday click, because onClick only calls show
        // on it.
        showBirthdayPicker();

        // The profile arrives asynchronously through setProfile; until then the form is blank and
        // gender is 0.
        mPresenter.getProfile();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setup(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog is only dismissed and cleared if it is still showing; one that was closed
        // earlier keeps its reference.
        if (headDialog != null && headDialog.isShowing()) {
            headDialog.dismiss();
            headDialog = null;
        }
        if (genderDialog != null && genderDialog.isShowing()) {
            genderDialog.dismiss();
            genderDialog = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code that both the camera and the album builder are started with in
        // onClick.
        if (RESULT_OK == resultCode && requestCode == 101) {
            String fullPath = null;
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            // Only the last photo's path is kept, so with one selected photo fullPath is that
            // photo's path.
            for (int i = 0; i < photos.size(); i++) {
                fullPath = photos.get(i).path;
            }
            Log.d("Profile onActivity", "fullPath::" + fullPath);
            // The loading dialog stays up until setModifyImage, getErrorView or the compression
            // error handler hides it.
            DialogTopUpView.getInstance().showLoadingDialog("Uploading");
            compressAndUploadHead(fullPath);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_profile);

    }


    @OnClick({R.id.clHead, R.id.tvGender, R.id.tvBirthday, R.id.tvSave})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clHead:
                headDialog.setCallBack(new DialogHeadView.HeadInterface() {
                    @Override
                    public void clickPhotograph() {
                        AlbumBuilder builder = EasyPhotos.createCamera(ProfileActivity.this);
                        // The camera needs a FileProvider authority, built here as the package
                        // name plus ".fileprovider".
                        builder.setFileProviderAuthority(getPackageName() + ".fileprovider");
                        builder.start(101);
                    }

                    @Override
                    public void clickCancel() {

                    }

                    @Override
                    public void clickPhotoAlbum() {
                        // The album is opened with GIFs and videos turned off, so only still
                        // images come back.
                        AlbumBuilder builder = EasyPhotos.createAlbum(ProfileActivity.this, false, PhotoEngine.getInstance());
                        builder.setGif(false);
                        builder.setVideo(false);
                        builder.start(101);
                    }
                }).show();
                break;
            case R.id.tvGender:
                genderDialog.setCallBack(new DialogGenderView.GenderInterface() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void clickFemale() {
                        // Only the field and the label change here; nothing is sent until Save.
                        gender = 2;
                        tvGender.setText("Female");
                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void clickMale() {
                        gender = 1;
                        tvGender.setText("Male");
                    }

                    @Override
                    public void clickCancel() {

                    }
                }).show();
                break;
            case R.id.tvBirthday:
                birthdayPicker.show();
                break;
            case R.id.tvSave:
                submitProfile();
                break;
        }
    }

    /**
     * Builds the birthday picker without showing it. It allows dates from 1 January 1900 up to
     * today and starts on 1 January 1995. It appears as a bottom dialog with a slide animation and
     * a 0.3 dim.
     */
    public final void showBirthdayPicker() {
        Calendar selectedDate = Calendar.getInstance();

        //起始时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is January; the time of day stays at the current
        // time.
        startDate.set(1900,0,1);

        //结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR),endDate.get(Calendar.MONTH),endDate.get(Calendar.DAY_OF_MONTH));

        selectedDate.set(1995,0,1);

        DatePickerBuilder pvCustomTime = new DatePickerBuilder(ProfileActivity.this, (date, v) -> {
            //选中事件回调
            onBirthdaySelected(date, v);
        });

        // Only the first three columns are enabled and the last three are off.
        pvCustomTime.setType(new boolean[]{true,true,true, false, false, false});

        pvCustomTime.setCancelText("Cancel");
        pvCustomTime.setSubmitText("Done");

        pvCustomTime.setButtonTextSize(18);
        pvCustomTime.setContentTextSize(18);

        pvCustomTime.setDividerColor(ContextCompat.getColor(this, R.color.dialog_birthday_divider));
        pvCustomTime.setSelectedTextColor(ContextCompat.getColor(this, R.color.dialog_birthday_select_text_color));
        pvCustomTime.setCancelColor(ContextCompat.getColor(this, R.color.dialog_birthday_select_cancel_color));
        pvCustomTime.setSubmitColor(ContextCompat.getColor(this, R.color.dialog_birthday_select_submit_color));
        pvCustomTime.setBgColor(ContextCompat.getColor(this, R.color.white));


        pvCustomTime.setLineSpacing(2.3f);
        pvCustomTime.setRange(startDate, endDate);
        pvCustomTime.setSelectedDate(selectedDate);
        pvCustomTime.setDialogMode(true);
        // Empty labels leave the numbers in the columns without any unit text.
        pvCustomTime.setLabels("","","","","","");

        //构造时间选择器
        birthdayPicker = pvCustomTime.build();

        //拿到dialog并配置
        Dialog mDialog = birthdayPicker.getDialog();
        // The container layout and window settings only apply in dialog mode, when the picker has
        // a Dialog; otherwise the defaults stay.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            birthdayPicker.getDialogContainer().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }

    }

    /**
     * Stores the picked date in two forms and shows the readable one. For 5 March 1995, birthday
     * becomes "1995-03-05". Calendar.MONTH is 2, so month becomes 3, and the label becomes "5, " +
     * DateUtils.getMonthName(3) + ", 1995".
     */
    private void onBirthdaySelected(Date date, View view) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        birthday = dateFormat.format(date);
        LogUtils.d("onTimeSelect::" + birthday);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        displayBirthday = day + ", " + DateUtils.getMonthName(month) + ", " + year;
        tvBirthday.setText(displayBirthday);

        LogUtils.d("onTimeSelect year::" + year + ", month::" + month + ", day::" + day);
        LogUtils.d("onTimeSelect birthday::" + displayBirthday);

    }

    /**
     * Reads the form and sends it to the presenter, stopping with a toast at the first failed
     * check. A nickname is always required; an email is only checked when it is not already
     * registered. The birthday sent is tvBirthday's text: the picker's display form after a new
     * pick, otherwise the server's value.
     */
    public final void submitProfile() {
        String nickname = etNickName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        String birthDay = tvBirthday.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show(getString(R.string.write_your_email_name));
            return;
        }
        if (!emailRegistered) {
            if (!ValidateUtils.isEmail(email)) {
                ToastUtils.show(getString(R.string.app_email_is_incorrect));
                return;
            }
        }
        mPresenter.submitProfile(this, headPath, nickname, gender, birthDay, email);

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void setProfile(AccountBean bean) {
        // A null bean leaves the form untouched.
        if (bean != null) {
            headPath = bean.getAvatar();
            ImageLoader.load(this, ivHead, bean.getAvatar());
            tvId.setText(String.valueOf(bean.getUserId()));
            etNickName.setText(TextUtils.isEmpty(bean.getNickname())?"":bean.getNickname());
            // For genders other than 1 or 2 the label keeps its current text, while the field
            // still takes the server value.
            if (bean.getGender() == 1) {
                tvGender.setText("Male");
            }else if (bean.getGender() == 2) {
                tvGender.setText("Female");
            }
            gender = bean.getGender();
            tvBirthday.setText(TextUtils.isEmpty(bean.getBirthday()) ? "" : bean.getBirthday());
            etEmail.setText(TextUtils.isEmpty(bean.getEmail()) ? "" : bean.getEmail());
            emailRegistered = bean.isEmailRegister();
            // A registered email is greyed out and disabled so it cannot be changed; otherwise the
            // field is re-enabled with the normal colour.
            if (emailRegistered) {
                etEmail.setTextColor(ContextCompat.getColor(this, R.color.gray_bg));
                etEmail.setEnabled(false);
            }else {
                etEmail.setTextColor(ContextCompat.getColor(this, R.color.tv_catalog_unck));
                etEmail.setEnabled(true);
            }
        }
    }

    @Override
    public void setUpdate() {
        // Called by the presenter after a successful save; closing the screen returns the user to
        // the previous page.
        finish();
    }


    @Override
    public ProfilePresenterContract createPresenter() {
        return new ProfilePresenter(this);
    }

    @Override
    public EmptyErrorView getErrorView() {
        // Provides no error view, and closes any upload loading dialog that is still open.
        DialogTopUpView.getInstance().hideLoadingDialog();
        return null;
    }

    @Override
    public void setModifyImage(String headPath) {
        LogUtils.d("setModifyImage headPath ::" + headPath);
        DialogTopUpView.getInstance().hideLoadingDialog();
        // The uploaded path replaces headPath, so the next save submits the new avatar.
        this.headPath = headPath;
        ImageLoader.load(this, ivHead, this.headPath);
    }

    /**
     * Compresses the chosen image with Luban and hands the result to the presenter for upload.
     * Files at or below 100 KB are passed through without compression. GIFs and empty paths are
     * not compressed. On failure the loading dialog is closed and a toast is shown.
     */
    public final void compressAndUploadHead(String filePath) {
        // A one-element array lets the anonymous listener store the result in a local that Java
        // requires to be effectively final.
        final File[] file1 = new File[1];
        Luban.with(this)
                .load(filePath)
                .ignoreBy(100)
                .filter(path -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        file1[0] = file;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decoding with inJustDecodeBounds only reads the image size into options
                        // and allocates no bitmap.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file1[0].getAbsolutePath(), options);
                        Log.d("Profile compress", "path1::" + file1[0]);
                        mPresenter.uploadAvatar(file1[0]);
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogTopUpView.getInstance().hideLoadingDialog();
                        LogUtils.e(e.getMessage());
                        ToastUtils.show(getString(R.string.profile_avatar_failed));
                    }
                }).launch();
    }
}
