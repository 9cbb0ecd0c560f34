/*
 * Shows an author's dashboard: a profile header, a paged list of the author's books, and red dots
 * for unread messages and for the PC entry. onAfterCreate first calls the presenter's start, first
 * book load and refresh. It then builds the adapter, adds the inflated header to it and hands the
 * refresh gestures to this activity. Results come back through the AuthorWritingView callbacks:
 * setAuthorList, setAuthorProfile, setIncomeRule and refreshNoReadMessageCount. The limit and
 * offset fields hold the paging state shared by onRefresh, onLoadMore, onNovelModify and
 * setAuthorList.
 */
package com.teltavik.manga.page.author.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.DialogAuthorTipView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.AuthorProfile;
import com.teltavik.manga.page.author.presenter.AuthorWritingPresenter;
import com.teltavik.manga.page.mine.bean.IncomeRule;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.teltavik.manga.base.view.MessageHelper;
import app.novel.manga.base.util.CustomTypefaceSpan;
import com.teltavik.manga.base.utils.ImageLoader;
import com.teltavik.manga.base.utils.NavigationUtils;
import com.teltavik.manga.base.utils.SpUtils;
import app.novel.manga.base.util.VersionUtils;
import app.novel.manga.page.author.adapter.AuthorBooksAdapter;
import app.author.view.dialog.TipDialog;
import shared.app.module.page.author.contract.AuthorWritingView;
import app.novel.manga.page.author.contract.IAuthorWritingPresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class AuthorWritingActivity extends BaseMvpActivity<IAuthorWritingPresenter> implements AuthorWritingView,
		OnRefreshListener, OnLoadMoreListener {

	/**
	 * Read once in initData; when true, leaving through back also finishes BecomeAnAuthorActivity
	 * and AuthorInformationActivity, so neither is left behind this screen.
	 */
	public boolean isBecomeAuthor; //是否从成为作者流程进入
	/**
	 * These header views are not bound by ButterKnife; initHeaderView looks them up in mTopView,
	 * so they stay null until it has run.
	 */
	public AppCompatImageView authorHeadIcon;
	public AppCompatTextView authorName;
	public AppCompatTextView id;
	public AppCompatTextView readers;
	public AppCompatTextView income;
	public AppCompatTextView cashOuts;
	public AppCompatImageView tipIv;
	public ConstraintLayout userProfileLayout;
	public LinearLayoutCompat llCreate;
	/**
	 * Assigned by AuthorWritingActivity_ViewBinding and set back to null by its unbind.
	 */
	@BindView(R.id.rvList)
	public SwipeRecyclerView rvList;
	@BindView(R.id.tvCreate)
	public AppCompatTextView tvCreate;
	@BindView(R.id.refresh)
	public SmartRefreshLayout refresh;
	@BindView(R.id.empty_error_view)
	public EmptyErrorView emptyErrorView;
	@BindView(R.id.vMessageRedDot)
	public View vMessageRedDot;
	@BindView(R.id.vPcRedDot)
	public View vPcRedDot;

	/**
	 * Page size and the index of the next book to request; setAuthorList adds the size of each
	 * full page to offset, and refresh or a novel-modify event puts it back to 0.
	 */
	public int limit = 10;
	public int offset = 0;

	public List<AuthorBook.ItemsBean> list;
	public AuthorBooksAdapter adapter;
	public View mBottomView;
	public DialogAuthorTipView authorTipDialog;
	public View mTopView;
	public TipDialog emailVerifyTipDialog;

	@Override
	public void initView() {
		setContentView(R.layout.activity_author_writing);
	}

	@Override
	public void onAfterCreate() {
		super.onAfterCreate();
		initData();
		initAdapter();
		initHeaderView();
		// Only inflates the end-of-list view; setAuthorList decides when to attach it under the
		// rows.
		initFooterView();
		initRefresh();
		updatePcRedDot();
	}

	/**
	 * On the first run this shows the dot once and stores false so later runs skip that branch.
	 * Afterwards the dot shows only when the stored config version equals the fixed version string
	 * and the stored update value is non-zero. For example, a matching version with update 1 shows
	 * it, while update 0 or any other version hides it.
	 */
	public final void updatePcRedDot() {
		int update = 0;
		if(com.blankj.utilcode.util.SPUtils.getInstance().getBoolean("is_first_pc_started", true)){
			vPcRedDot.setVisibility(View.VISIBLE);
			// Stored before returning so the next call falls through to the version check.
			com.blankj.utilcode.util.SPUtils.getInstance().put("is_first_pc_started", false);
			return;
		}

		String currentVersion = SpUtils.getString("config_version", "");
		if(VersionUtils.isVersionEqual(currentVersion, "2.3.2")){
			update = SpUtils.getInt("config_update", 0);
			if(update != 0){
				vPcRedDot.setVisibility(View.VISIBLE);
			} else {
				vPcRedDot.setVisibility(View.GONE);
			}
		} else {
			vPcRedDot.setVisibility(View.GONE);
		}
	}

	@Override
	public IAuthorWritingPresenter createPresenter() {
		return new AuthorWritingPresenter(this, AuthorInboxActivity.AUTHOR_MESSAGE_TYPE);
	}

	/**
	 * Fetches the dialog through the static getter at click time, so it opens the instance
	 * initData created, filled by setIncomeRule once that has run.
	 */
	public final View.OnClickListener tipClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AuthorWritingActivity.getAuthorTipDialog(AuthorWritingActivity.this).show();
		}
	};

	public final View.OnClickListener becomeAuthorClickListener = this::onBecomeAuthorClick;

	public final View.OnClickListener createBookClickListener = this::onCreateBookClick;

	/**
	 * Sends is_become_author as true, the same extra onChangeEmailClick sends.
	 */
	private void onBecomeAuthorClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_become_author", true);
		NavigationUtils.startActivity(this, AuthorInformationActivity.class, bundle);
	}

	/**
	 * Same target as onTvCreateClick: the header's create row and the empty-state button both open
	 * CreateBookActivity in create mode.
	 */
	private void onCreateBookClick(View v) {
		startActivity(new Intent(this, CreateBookActivity.class).putExtra(CreateBookActivity.MODE, CreateBookActivity.MODE_CREATE));
	}

	/**
	 * The adapter is built with list, which nothing in this class assigns, so rows arrive only
	 * through setList and addData in setAuthorList.
	 */
	public final void initAdapter() {
		adapter = new AuthorBooksAdapter(list);
		rvList.setAdapter(adapter);
		// replaced by the listener set right after
		adapter.setOnItemClickListener((quickAdapter, view, position) -> {
			AuthorBook.ItemsBean itemsBean = (AuthorBook.ItemsBean) quickAdapter.getItem(position);
			Bundle bundle = new Bundle();
			bundle.putInt("book_id", itemsBean.getBookId());
			NavigationUtils.startActivity(Utils.getApp(), BookDetailActivity.class, bundle);
		});
		adapter.setOnItemClickListener(this::openBookCenter);
	}

	/**
	 * Inflated with rvList as parent but attachToRoot false, so the adapter owns the view as a
	 * header. Must run after initAdapter because adapter.addHeaderView needs a non-null adapter.
	 */
	public final void initHeaderView() {
		// The null check keeps one header instance across calls; the lookups and addHeaderView
		// below still run every time.
		if (mTopView == null) {
			mTopView = getLayoutInflater().inflate(R.layout.activity_author_writing_top, rvList, false);
		}
		authorHeadIcon = (AppCompatImageView) mTopView.findViewById(R.id.ivHead);
		authorName = (AppCompatTextView) mTopView.findViewById(R.id.penName);
		id = (AppCompatTextView) mTopView.findViewById(R.id.tvId);
		readers = (AppCompatTextView) mTopView.findViewById(R.id.tvReaders);
		income = (AppCompatTextView) mTopView.findViewById(R.id.tvIncome);
		cashOuts = (AppCompatTextView) mTopView.findViewById(R.id.tvCashOut);
		tipIv = (AppCompatImageView) mTopView.findViewById(R.id.ivTip);
		userProfileLayout = (ConstraintLayout) mTopView.findViewById(R.id.clName);
		llCreate = (LinearLayoutCompat) mTopView.findViewById(R.id.llCreate);
		adapter.addHeaderView(mTopView);
		tipIv.setOnClickListener(tipClickListener);
		userProfileLayout.setOnClickListener(becomeAuthorClickListener);
		llCreate.setOnClickListener(createBookClickListener);
	}

	public final void initFooterView() {
		if (mBottomView == null) {
			mBottomView = getLayoutInflater().inflate(R.layout.layout_common_recycler_end, rvList, false);
		}
	}

	public final void initRefresh() {
		refresh.setOnRefreshListener(this);
		refresh.setOnLoadMoreListener(this);
	}

	public final void initData() {
		// getExtras() is used without a check, so this screen must be started with an intent that
		// carries extras.
		isBecomeAuthor = getIntent().getExtras().getBoolean("become_author");
		mPresenter.start();
		mPresenter.loadAuthorBooks(limit, offset);
		mPresenter.refresh();
		// Created here so that setIncomeRule and the tip click both have a dialog to use.
		authorTipDialog = new DialogAuthorTipView(this);
	}

	/**
	 * Static accessor that tipClickListener's anonymous class uses to reach the dialog.
	 */
	public static DialogAuthorTipView getAuthorTipDialog(AuthorWritingActivity activity) {
		return activity.authorTipDialog;
	}

	/**
	 * Hooked to ivBack by the generated binding through a debouncing listener.
	 */
	@OnClick
	public void onBackClick(View view) {
		if (isBecomeAuthor) {
			ActivityUtils.finishActivity(BecomeAnAuthorActivity.class);
			ActivityUtils.finishActivity(AuthorInformationActivity.class);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (isBecomeAuthor) {
			ActivityUtils.finishActivity(BecomeAnAuthorActivity.class);
			ActivityUtils.finishActivity(AuthorInformationActivity.class);
		}
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLoadMore(RefreshLayout refreshLayout) {
		mPresenter.loadAuthorBooks(limit, offset);
	}

	@OnClick
	public void onMessageClick(View view) {
		NavigationUtils.startActivity(this, AuthorInboxActivity.class);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNovelModify(Object event) {
		// Matches on the event's string form, so any posted object whose toString equals this text
		// triggers the reload.
		if (TextUtils.equals(event.toString(), "AuthorEvent.EVENT_NOVEL_MODIFY")) {
			// The assignment inside the argument resets offset to 0 before the request, so the
			// reply replaces the list through setList instead of appending to it.
			mPresenter.loadAuthorBooks(limit, offset = 0);
		}
	}

	@OnClick
	public void onPcClick(View view) {
		NavigationUtils.startActivity(this, AuthorComputerActivity.class);
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// Resetting both fields makes the next setAuthorList replace the list;
		// setEnableRefresh(true) turns refresh back on if an empty library had turned it off.
		limit = 10;
		offset = 0;
		refresh.setEnableRefresh(true);
		mPresenter.loadAuthorBooks(limit, offset);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		mPresenter.refresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		mPresenter.resume();
	}

	@OnClick
	public void onTvCreateClick(View view) {
		startActivity(new Intent(this, CreateBookActivity.class).putExtra(CreateBookActivity.MODE, CreateBookActivity.MODE_CREATE));
	}

	@Override
	public boolean isSupportEventBus() {
		return true;
	}

	@Override
	public void refreshNoReadMessageCount(int count) {
		// A count of zero or below hides the dot.
		vMessageRedDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setAuthorList(AuthorBook authorBook) {
		// Stops the pull-to-refresh spinner first, whatever the reply holds.
		refresh.finishRefresh();
		List<AuthorBook.ItemsBean> bookList = authorBook.getItems();
		// There are three cases: a non-empty page, an empty page after earlier pages, and an empty
		// first page. With limit 10, a first reply of 10 books calls setList and finishLoadMore
		// and moves offset to 10. A following reply of 4 calls addData, attaches the footer and
		// ends load-more, leaving offset at 10.
		if (bookList != null && bookList.size() > 0) {
			hideEmptyErrorView();
			llCreate.setVisibility(View.VISIBLE);
			tvCreate.setVisibility(View.GONE);
			// Removed before each decision so the footer only ever sits under the final page.
			rvList.removeFooterView(mBottomView);
			// offset is 0 for a first page or after any reset, so the rows are replaced; any other
			// value appends.
			if (offset == 0) {
				adapter.setList(bookList);
			} else {
				adapter.addData(bookList);
			}

			// A page shorter than limit counts as the last one, and offset is not advanced for it.
			if (bookList.size() < limit) {
				rvList.addFooterView(mBottomView);
				refresh.finishLoadMoreWithNoMoreData();
			} else {
				refresh.finishLoadMore();
				offset += bookList.size();
			}
		} else if (offset > 0) {
			// A page past a full last page is empty: the books listed stay and paging ends.
			rvList.addFooterView(mBottomView);
			refresh.finishLoadMoreWithNoMoreData();
		} else {
			// No books at all: this shows the empty-library view, turns off both gestures, and
			// swaps the header's create row for the tvCreate button.
			showEmptyLibraryView();
			refresh.setEnableRefresh(false);
			refresh.setEnableLoadMore(false);
			tvCreate.setVisibility(View.VISIBLE);
			llCreate.setVisibility(View.GONE);
		}

	}

	/**
	 * Fills the fields; an e-mail not yet verified brings up the dialog that sends the
	 * verification or leads to changing the address.
	 */
	@SuppressLint("SetTextI18n")
	@Override
	public void setAuthorProfile(AuthorProfile profile) {
		if (profile != null) {
			ImageLoader.load(this, authorHeadIcon, profile.getAvatar());
			authorName.setText(TextUtils.isEmpty(profile.getAuthorRealName()) ? "" : profile.getAuthorRealName());
			id.setText("Author ID：" + profile.getAuthorId());
			readers.setText(profile.getTotalReader());
			// A zero amount shows as plain 0; any other amount shows whatever String.valueOf gives
			// for the returned object.
			income.setText(profile.getTotalIncome().doubleValue() == 0d ? "0" : String.valueOf(profile.getTotalIncome()));
			cashOuts.setText(profile.getCashOut().doubleValue() == 0d ? "0" : String.valueOf(profile.getCashOut()));
			// Any emailVerify value other than 0 skips the dialog entirely.
			if (profile.emailVerify == 0) {
				CharSequence content;
				if (!TextUtils.isEmpty(profile.getEmail())) {
					SpannableString spannableString = new SpannableString("Please verify your email address so that " +
							"we can contact you.\n\n" + profile.getEmail());
					// Both spans run from the total length minus the e-mail's length to the end,
					// which covers exactly the appended address; a 12-character address gets the
					// last 12 characters.
					spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00000A")),
							spannableString.length() - profile.getEmail().length(),
							spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					spannableString.setSpan(new CustomTypefaceSpan(Typeface.DEFAULT_BOLD),
							spannableString.length() - profile.getEmail().length(),
							spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					content = spannableString;
				} else {
					// Without an e-mail the message keeps its trailing blank lines but has no
					// styled part.
					content = "Please verify your email address so that we can contact you.\n\n";
				}
				TipDialog.TipDialogBuilder builder = new TipDialog.TipDialogBuilder(this);
				builder.setTitle("Verify Email Address");
				builder.setMessage(content);
				builder.setCancelButton("Change Email", this::onChangeEmailClick);
				builder.setSureButton("Verify Now", this::onVerifyNowClick);
				// Kept in a field so that both button handlers can dismiss it.
				emailVerifyTipDialog = builder.getDialog();
				emailVerifyTipDialog.show();
			}
		}
	}

	private void onChangeEmailClick(View v) {
		emailVerifyTipDialog.dismiss();
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_become_author", true);
		NavigationUtils.startActivity(this, AuthorInformationActivity.class, bundle);
	}

	private void onVerifyNowClick(View v) {
		mPresenter.verifyEmail();
		emailVerifyTipDialog.dismiss();
	}

	@Override
	public void setIncomeRule(List<IncomeRule.ItemsBean> itemsBeans) {
		authorTipDialog.setData(itemsBeans);
	}

	@Override
	public EmptyErrorView getErrorView() {
		return emptyErrorView;
	}

	@Override
	public void hideEmptyErrorView() {
		// Each of these error-view methods returns early when emptyErrorView is null, that is,
		// before binding or after unbind.
		if (emptyErrorView == null) {
			return;
		}
		emptyErrorView.setVisibility(View.GONE);
	}

	@Override
	public void hideLoadingDialog() {
		if (emptyErrorView == null) {
			return;
		}
		emptyErrorView.setVisibilityGone();
	}

	@Override
	public void showEmptyErrorView(String title, String subTitle) {
		if (emptyErrorView == null) {
			return;
		}
		emptyErrorView.setVisibility(View.VISIBLE);
		emptyErrorView.setActionText(R.string.txt_net_reload);
		emptyErrorView.showEmptyView(title, subTitle);
		// The retry button shows the loading state and calls the presenter's reload; limit and
		// offset are left as they are.
		emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
	}

	private void onRetryClick(View view) {
		showLoadingDialog();
		mPresenter.reload();
	}

	public void showEmptyLibraryView() {
		if (emptyErrorView == null) {
			return;
		}
		emptyErrorView.setVisibility(View.VISIBLE);
		emptyErrorView.setEmptyImageResource(R.drawable.ic_history_empty);
		// showLoadingDialog passes the other state marker to the same call to get the loading
		// look.
		emptyErrorView.showEmptyView(this.getString(R.string.txt_no_author_content), "1");  //1 emptyView
		emptyErrorView.setHintActionText();
	}

	@Override
	public void showLoadingDialog() {
		if (emptyErrorView == null) {
			return;
		}
		emptyErrorView.setVisibility(View.VISIBLE);
		emptyErrorView.showEmptyView("", "2");  //2 loadView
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

	private void openBookCenter(BaseQuickAdapter quickAdapter, View view, int position) {
		// Reads the book from the adapter field and passes its id under the
		// BookCenterActivity.BOOK_ID key, with the base context as the Intent's context.
		AuthorBook.ItemsBean itemsBean = adapter.getItem(position);
		startActivity(new Intent(getBaseContext(), BookCenterActivity.class)
				.putExtra("BookCenterActivity.BOOK_ID", itemsBean.getBookId()));
	}
}
