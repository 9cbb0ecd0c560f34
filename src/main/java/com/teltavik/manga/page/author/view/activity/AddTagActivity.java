/*
 * Lets the user pick tags for a book and returns the choice to the caller. The tags already chosen
 * arrive in the EXTRA_TAGS intent extra. The presenter loads the full tag list into
 * configBookTags, and a TagController attached to mTagView holds the selection. The title menu
 * ends the screen with RESULT_OK and the selection under RESULT_TAGS.
 */
package com.teltavik.manga.page.author.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.teltavik.manga.page.author.model.bean.BookTagBean;
import com.teltavik.manga.page.author.presenter.AddTagPresenterImpl;
import com.teltavik.manga.page.author.view.view.TagView;

import com.teltavik.manga.base.view.MessageHelper;
import app.author.TagController;
import shared.app.module.page.author.contract.AddTagPresenter;
import shared.app.module.page.author.contract.AddTagView;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class AddTagActivity extends BaseMvpActivity<AddTagPresenter> implements SimpleTitleView.OnMenuClickListener, AddTagView {

    public static final String EXTRA_TAGS = "extra_tags";
    public static final String RESULT_TAGS = "result_tags";

    @BindView(R.id.stv_title)
    public SimpleTitleView mTitle;
    @BindView(R.id.tv_tag_container)
    public TagView mTagView;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView mEmptyErrorView; //空视图或错误视图

    /**
     * Holds the selection state. It is created in onAfterCreate, after the presenter's loadTags
     * call has been made.
     */
    public TagController tagController;

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_tag);
    }

    @Override
    public void onAfterCreate() {
        mTitle.setOnMenuClickListener(this);
        mPresenter.loadTags();
        tagController = new TagController(this);
        tagController.attachTo(mTagView);
        // If the intent has no EXTRA_TAGS extra, getParcelableArrayListExtra returns null, and
        // that null is passed to setSelectedTags.
        tagController.setSelectedTags(getIntent().getParcelableArrayListExtra(EXTRA_TAGS));
        // The action button on the empty/error view works as retry: onRetryClick hides the view
        // and requests the tags again.
        mEmptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
    }

    @Override
    public void onMenuClick() {
        // Sends whatever the controller holds at that moment. Leaving by the back key sets no
        // result, so the caller gets RESULT_CANCELED.
        setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT_TAGS, tagController.getSelectedTags()));
        finish();
    }

    @Override
    public void showLoadingDialog() {
        MessageHelper.showLoadingDialog(this);
    }

    @Override
    public void hideLoadingDialog() {
        MessageHelper.hideLoadingDialog(this);
    }

    @Override
    public void showMessage(String message) {
        MessageHelper.showMessage(this, message);
    }

    @Override
    public void showMessage(int message) {
        MessageHelper.showMessage(this, message);
    }

    @Override
    public void showMessage(String message, int duration) {
        MessageHelper.showMessage(this, message, duration);
    }

    @Override
    public void configBookTags(List<BookTagBean> tags) {
        tagController.bindTags(tags);
    }

    @Override
    public void hideEmptyErrorView() {
        MessageHelper.hideEmptyErrorView(this);
    }

    @Override
    public void showEmptyErrorView(String label_No_Data_Tips, String no_data_type) {
        MessageHelper.showEmptyErrorView(this, label_No_Data_Tips, no_data_type);
    }

    private void onRetryClick(View view) {
        hideEmptyErrorView();
        mPresenter.loadTags();
    }

    @Override
    public EmptyErrorView getErrorView() {
        return mEmptyErrorView;
    }

    @Override
    public AddTagPresenter createPresenter() {
        return new AddTagPresenterImpl(this);
    }
}
