/*
 * Shows one book chosen by the id in the intent and keeps it current. reload asks the presenter
 * for the book and its chapters, and the answers fill the header views and the embedded chapter
 * fragment. The same reload runs on first start and whenever a matching event arrives on the bus.
 * Editing passes the loaded book to CreateBookActivity, adding a chapter opens AddChapterActivity
 * for this book, and deleting asks for confirmation and closes the screen once the presenter
 * reports the book gone.
 */
package com.teltavik.manga.page.author.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.utils.ImageLoader;
import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.BookChapterListBean;
import com.teltavik.manga.page.author.presenter.BookCenterPresenterImpl;
import com.teltavik.manga.page.author.view.fragment.BookChapterFragment;

import app.author.view.dialog.TipDialog;
import shared.app.module.page.author.contract.BookCenterContract;
import shared.app.module.page.author.contract.BookCenterView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One of the author's books: its cover, name and state, its chapters (BookChapterFragment), and
 * the ways to edit it, add a chapter or delete it. Reloads when a chapter or the book changes.
 */
public class BookCenterActivity extends BaseMvpActivity<BookCenterContract> implements BookCenterView {

    /**
     * Intent extra carrying the book id; without it, bookId is -1.
     */
    public static final String BOOK_ID = "BookCenterActivity.BOOK_ID";

    public int bookId;
    public ImageView ivCover;
    public TextView tvName;
    public TextView tvState;
    public BookChapterFragment chapterFragment;

    @Override
    public void initView() {
        setContentView(R.layout.activity_book_center);
        ivCover = findViewById(R.id.iv_cover);
        tvName = findViewById(R.id.tv_book_name);
        tvState = findViewById(R.id.tv_book_state);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // CHAPTER_ID -1 asks for a new chapter, matching the -1 that marks an unsaved chapter.
        findViewById(R.id.tv_add_chapter).setOnClickListener(v -> startActivity(new Intent(this, AddChapterActivity.class)
                .putExtra(AddChapterActivity.BOOK_ID, bookId).putExtra(AddChapterActivity.CHAPTER_ID, -1)));
        findViewById(R.id.tv_edit_book).setOnClickListener(v -> editBook());
        findViewById(R.id.tv_delete_book).setOnClickListener(v -> confirmDelete());
    }

    @Override
    public BookCenterContract createPresenter() {
        return new BookCenterPresenterImpl(this);
    }

    @Override
    public void onAfterCreate() {
        bookId = getIntent().getIntExtra(BOOK_ID, -1);
        chapterFragment = BookChapterFragment.newInstance(bookId);
        // commitNow adds the fragment at once, so it is in place before reload's chapter results
        // reach showChapters.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_chapters, chapterFragment).commitNow();
        reload();
    }

    public void reload() {
        mPresenter.loadBookDetail(bookId);
        mPresenter.loadChapters(bookId);
    }

    @Override
    public boolean isSupportEventBus() {
        // Turns on bus registration so that onAuthorEvent receives events.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthorEvent(Object event) {
        // Subscribing to Object delivers every event posted on the bus. Only events whose text
        // matches a chapter or book change trigger a reload; all others are ignored.
        if (TextUtils.equals(event.toString(), "AuthorEvent.EVENT_CHAPTER_MODIFY")
                || TextUtils.equals(event.toString(), "AuthorEvent.EVENT_NOVEL_MODIFY")) {
            reload();
        }
    }

    /** Nothing to edit until the book has loaded. */
    private void editBook() {
        AuthorBook.ItemsBean book = mPresenter.getSelectedBook();
        if (book != null) {
            // The book goes as a parcelable extra, and MODE_EDIT tells the form to edit it rather
            // than create a new one.
            startActivity(new Intent(this, CreateBookActivity.class)
                    .putExtra(CreateBookActivity.MODE, CreateBookActivity.MODE_EDIT)
                    .putExtra(CreateBookActivity.BOOK_BEAN, book));
        }
    }

    private void confirmDelete() {
        TipDialog.TipDialogBuilder builder = new TipDialog.TipDialogBuilder(this);
        builder.setTitle(getString(R.string.author_delete_book));
        builder.setMessage(getString(R.string.author_delete_book_confirm));
        builder.setCancelButton(getString(R.string.author_cancel), v -> builder.getDialog().dismiss());
        builder.setSureButton(getString(R.string.author_delete), v -> {
            // The dialog closes before the delete request is sent; cancel only closes it.
            builder.getDialog().dismiss();
            mPresenter.deleteBook(bookId);
        });
        builder.getDialog().show();
    }

    @Override
    public void getBookDetailSuccess(AuthorBook.ItemsBean book) {
        tvName.setText(book.getBookName());
        tvState.setText(book.getStateName());
        ImageLoader.load(this, ivCover, book.getCover());
    }

    @Override
    public void getBookChapterSuccess(BookChapterListBean chapters) {
        chapterFragment.showChapters(chapters.getItems());
    }

    @Override
    public void bookDeleted() {
        finish();
    }
}
