/*
 * Shows a link and copies its text to the clipboard when the copy button is tapped, then confirms
 * with a toast. The screen uses no presenter, so createPresenter returns null.
 */
package com.teltavik.manga.page.author.view.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;

import app.manga.core.base.mvp.BasePresenter;
import com.teltavik.manga.base.utils.ToastUtils;

@SuppressLint("NonConstantResourceId")
public class AuthorComputerActivity extends BaseMvpActivity<BasePresenter> {
    @BindView(R.id.tvLink)
    public AppCompatTextView tvLink;
    @BindView(R.id.tvCopyTheLink)
    public AppCompatTextView tvCopyTheLink;

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_author_computer);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.tvCopyTheLink)
    public void onCopyTheLinkClick(View view) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip takes the text tvLink shows at the moment of the click, with the label content,
        // and replaces whatever the clipboard held before.
        ClipData clipData = ClipData.newPlainText("content", tvLink.getText().toString());
        cm.setPrimaryClip(clipData);

        ToastUtils.show("Copy Success");
    }
}
