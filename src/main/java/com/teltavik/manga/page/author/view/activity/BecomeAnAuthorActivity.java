/*
 * Screen whose only action is the save button. A user recorded as a visitor login in SpUtils is
 * sent to WelcomeActivity, and anyone else to AuthorInformationActivity with is_become_author set
 * to false. The message, error and loading calls required by BecomeAnAuthorView are all passed to
 * MessageHelper together with this activity.
 */
package com.teltavik.manga.page.author.view.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.author.presenter.BecomeAnAuthorPresenter;
import com.teltavik.manga.page.welcome.WelcomeActivity;

import com.teltavik.manga.base.view.MessageHelper;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.base.utils.NavigationUtils;
import app.novel.manga.page.author.contract.IBecomeAnAuthorPresenter;
import shared.app.module.page.author.contract.BecomeAnAuthorView;

public class BecomeAnAuthorActivity extends BaseMvpActivity<IBecomeAnAuthorPresenter> implements BecomeAnAuthorView {

	@Override
	public void initView() {
		setContentView(R.layout.activity_become_an_author);
	}

	@Override
	public void onAfterCreate() {
		super.onAfterCreate();
	}

	@Override
	public IBecomeAnAuthorPresenter createPresenter() {
		return new BecomeAnAuthorPresenter(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@OnClick
	public void onSaveClick(View view) {
		// Read on every click, so a login completed in the meantime takes effect on the next tap.
		boolean isVisitorLogin = SpUtils.getBoolean("is_visitor_login", false);
		if(isVisitorLogin) {
			WelcomeActivity.start(this,2);
		} else {
			Bundle bundle = new Bundle();
			// Set to false here, while AuthorWritingActivity's profile and change-email paths send
			// true.
			bundle.putBoolean("is_become_author", false);
			NavigationUtils.startActivity(this, AuthorInformationActivity.class, bundle);
		}
	}

	@Override
	public void showMessage(int resId) {
		MessageHelper.showMessage(this, resId);
	}

	@Override
	public void showMessage(String message, int duration) {
		MessageHelper.showMessage(this, message, duration);
	}

	@Override
	public void showMessage(String message) {
		MessageHelper.showMessage(this, message);
	}

	@Override
	public EmptyErrorView getErrorView() {
		return MessageHelper.getErrorView(this);
	}

	@Override
	public void hideEmptyErrorView() {
		MessageHelper.hideEmptyErrorView(this);
	}

	@Override
	public void hideLoadingDialog() {
		MessageHelper.hideLoadingDialog(this);
	}

	/**
	 * Both arguments are passed to MessageHelper unchanged and in the order received.
	 */
	@Override
	public void showEmptyErrorView(String errorMessage, String title) {
		MessageHelper.showEmptyErrorView(this, errorMessage, title);
	}

	@Override
	public void showLoadingDialog() {
		MessageHelper.showLoadingDialog(this);
	}
}
