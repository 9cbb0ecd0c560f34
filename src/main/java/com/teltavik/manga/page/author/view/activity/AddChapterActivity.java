/*
 * Lets the user write or edit one chapter of a book. It reads the book and chapter ids, asks the
 * AddChapterPresenter to load that chapter, and shows the chapter's title and text in two inputs.
 * The chapter's state and id decide which of delete, save-draft and submit are visible. The same
 * state decides whether leaving the screen prompts to save a draft. Submit, save and delete each
 * pass the current title and text to the presenter, and the saveSuccess and deleteSuccess
 * callbacks close the screen.
 */
package com.teltavik.manga.page.author.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.SimpleTitleView;
import com.teltavik.manga.page.author.model.bean.BookChapterBean;
import com.teltavik.manga.page.author.presenter.AddChapterPresenterImpl;

import com.teltavik.manga.base.view.MessageHelper;
import app.reader.core.base.util.StatusBarUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import app.base.util.WordCountUtils;
import shared.app.module.page.author.contract.AddChapterPresenter;
import shared.app.module.page.author.contract.AddChapterView;
import app.author.view.listener.AddChapterTextWatcher;
import app.author.view.dialog.TipDialog;

@SuppressLint("NonConstantResourceId")
public class AddChapterActivity extends BaseMvpActivity<AddChapterPresenter>
        implements SimpleTitleView.OnBackClickListener,
        SimpleTitleView.OnMenuClickListener,
        AddChapterView  {

    /**
     * These keys are used both for the launching intent's extras and for the saved instance state.
     */
    public static final String BOOK_ID = "AddChapterActivity.bookId";
    public static final String CHAPTER_ID = "AddChapterActivity.chapterId";

    @BindView(R.id.stv_title)
    public SimpleTitleView mTitle;
    @BindView(R.id.et_chapter_content_input)
    public EditText mChapterContentInput;
    @BindView(R.id.et_chapter_name_input)
    public EditText mChapterNameInput;
    @BindView(R.id.tv_words)
    public TextView mWords;
    @BindView(R.id.tv_delete)
    public TextView mDelete;
    @BindView(R.id.tv_save_draft)
    public TextView mSaveDraft;

    @BindView(R.id.empty_error_view)
    public EmptyErrorView mEmptyErrorView;

    /**
     * -1 means no id was supplied, and it is passed to loadChapter unchanged.
     */
    public int bookId = -1;
    public int chapterId = -1;
    /**
     * Holds whichever confirm dialog opened last, the submit prompt or the exit prompt. The button
     * handlers and onDestroy use it to dismiss the dialog that is showing.
     */
    public TipDialog dialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_add_new_chapter);
    }

    @Override
    public void onAfterCreate() {
        mTitle.setOnBackClickListener(this);
        mTitle.setOnMenuClickListener(this);
        mWords.setText(getString(R.string.chapter_words, 0));
        mChapterContentInput.addTextChangedListener(new AddChapterTextWatcher(this));
    }

    @Override
    public void onMenuClick() {
        // Sure closes the prompt and sends the title and content to publishChapter. Cancel only
        // closes it.
        TipDialog.TipDialogBuilder builder = new TipDialog.TipDialogBuilder(this);
        builder.setMessage( "Please make sure to submit in order");
        builder.setTitle( "Tips");
        builder.setSureButton( "Sure", v -> onSubmitConfirmed(v));
        builder.setCancelButton("Cancel", v -> onSubmitCancelled(v));
        dialog = builder.getDialog();
        dialog.show();
    }

    private void onSubmitCancelled(View v) {
        dialog.dismiss();
    }

    private void onSubmitConfirmed(View v) {
        dialog.dismiss();
        mPresenter.publishChapter(mChapterNameInput.getText().toString(),
                mChapterContentInput.getText().toString());
    }

    @Override
    public void onBackClick() {
        confirmExit();
    }

    @Override
    public void onBackPressed() {
        // Both the toolbar back button and the system back key go through confirmExit.
        confirmExit();
    }

    @Override
    public void hideEmptyErrorView() {
        MessageHelper.hideEmptyErrorView(this);
    }

    @Override
    public void showEmptyErrorView(String label_No_Data_Tips, String no_data_type) {
        MessageHelper.showEmptyErrorView(this, label_No_Data_Tips, no_data_type);
    }

    @Override
    public void hideLoadingDialog() {
        MessageHelper.hideLoadingDialog(this);
    }

    @Override
    public void showLoadingDialog() {
        // Shows the full-screen empty/error view rather than a dialog. hideLoadingDialog takes a
        // different route, through MessageHelper.
        mEmptyErrorView.setVisibility(View.VISIBLE);
        mEmptyErrorView.showEmptyView("","3");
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
    public AddChapterPresenter createPresenter() {
        return new AddChapterPresenterImpl(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.apply(this);
        loadArguments(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving both ids lets loadArguments restore them when the activity is recreated from
        // saved state.
        outState.putInt(BOOK_ID, bookId);
        outState.putInt(CHAPTER_ID, chapterId);
    }

    public final void loadArguments(Bundle savedInstanceState) {
        // Intent extras take priority whenever they hold BOOK_ID, and saved state is read only
        // otherwise. If neither holds BOOK_ID, both ids stay -1 and loadChapter still runs with
        // (-1, -1).
        if(getIntent().getExtras() != null && getIntent().getExtras().containsKey(BOOK_ID)) {
            bookId = getIntent().getIntExtra(BOOK_ID, -1);
            chapterId = getIntent().getIntExtra(CHAPTER_ID, -1);
        } else if(savedInstanceState != null && savedInstanceState.containsKey(BOOK_ID)) {
            bookId = savedInstanceState.getInt(BOOK_ID, -1);
            chapterId = savedInstanceState.getInt(CHAPTER_ID, -1);
        }
        mPresenter.loadChapter(bookId, chapterId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a confirm dialog that is still showing, so it does not outlive the activity's
        // window.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void onContentChanged(Editable text) {
        updateWordCount(text);
    }

    private void updateWordCount(Editable editable) {
        // Counts the whole text again on every change, so the cost grows with chapter length.
        int words = WordCountUtils.countWords(editable.toString());
        mWords.setText(getString(R.string.chapter_words, words));
    }

    @Override
    public void configChapterContent(BookChapterBean chapter) {
        mChapterNameInput.setText(chapter.title);
        mChapterContentInput.setText(chapter.content);
        // Delete is hidden when id is -1 or state is 0, save-draft is hidden when state is 0, and
        // the submit menu is hidden when state is 5. For example, chapter 12 with state 0 shows
        // only the menu, while state 5 shows delete and save-draft but no menu.
        mDelete.setVisibility((chapter.id == -1 || chapter.state == 0) ? View.GONE : View.VISIBLE);
        mSaveDraft.setVisibility(chapter.state == 0 ? View.GONE : View.VISIBLE);
        mTitle.setMenuVisible(chapter.state == 5 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void saveSuccess() {
        ToastUtils.show("Save success");
        finish();
    }

    @OnClick({R.id.tv_save_draft})
    public void saveDraft() {
        mPresenter.saveAsPending(mChapterNameInput.getText().toString(),
                mChapterContentInput.getText().toString());
    }

    @OnClick({R.id.tv_delete})
    public void delete() {
        // The delete button passes the title and content to the presenter's updateChapter. The
        // screen closes only when deleteSuccess is called.
        mPresenter.updateChapter(mChapterNameInput.getText().toString(),
                mChapterContentInput.getText().toString());
    }

    @Override
    public void deleteSuccess() {
        ToastUtils.show("Delete success");
        finish();
    }

    public final void confirmExit() {
        // With state 0 the base onBackPressed runs at once. Calling this class's onBackPressed
        // here would loop back into confirmExit. Otherwise Sure saves a draft and Cancel leaves
        // without saving.
        if(mPresenter.getChapter().state == 0) {
            super.onBackPressed();
        } else {
            TipDialog.TipDialogBuilder builder = new TipDialog.TipDialogBuilder(this);
            builder.setMessage("Save it to draft ? ");
            builder.setTitle("Tips");
            builder.setSureButton("Sure", this::onSaveDraftConfirmed);
            builder.setCancelButton("Cancel", this::onExitConfirmed);
            dialog = builder.getDialog();
            dialog.show();
        }
    }

    private void onSaveDraftConfirmed(View v) {
        dialog.dismiss();
        // This only starts the save; the screen closes later, in saveSuccess.
        saveDraft();
    }

    private void onExitConfirmed(View v) {
        dialog.dismiss();
        finish();
    }

    @Override
    public EmptyErrorView getErrorView() {
        return mEmptyErrorView;
    }

}
