/*
 * Lets an author create a new book or edit an existing one: it fills the form from a book passed
 * in the intent or saved state, collects cover, name, genre, state, summary and tags, and hands
 * them to the presenter. The intent or saved state supplies mode and book before bindBook fills
 * the form, while onAfterCreate builds the tag helper, the photo-source dialog and the text
 * watchers that later events rely on. Listener classes route picker, dialog and text events back
 * through the public on... methods; all but the summary path end by re-checking whether submit is
 * enabled. Picked tags and photos return through onActivityResult under two request codes, and
 * presenter callbacks store the uploaded cover URL or finish the screen.
 */
package com.teltavik.manga.page.author.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.DialogHeadView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.author.model.bean.AuthorBook;
import com.teltavik.manga.page.author.model.bean.BookGenresBean;
import com.teltavik.manga.page.author.model.bean.BookTagBean;
import com.teltavik.manga.page.author.presenter.CreateBookPresenterImpl;
import com.teltavik.manga.page.author.view.view.SimpleWheelSelector;
import com.teltavik.manga.page.author.view.view.TagView;

import app.author.TagViewHelper;
import app.author.contract.CreateBookPresenter;
import app.author.contract.CreateBookView;
import app.author.view.dialog.BottomRadioDialog;
import app.author.view.listener.CreateBookNameWatcher;
import app.author.view.listener.CreateBookSelectionListener;
import app.author.view.listener.CreateBookSummaryWatcher;
import app.author.view.listener.GenreSelectorListener;
import com.teltavik.manga.base.view.MessageHelper;
import app.base.util.AntiShakeUtils;
import shared.utils.android.helper.DensityUtils;
import app.reader.core.base.util.StatusBarUtils;
import app.base.util.WordCountUtils;
import com.teltavik.manga.page.common.engine.PhotoEngine;

import com.blankj.utilcode.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class CreateBookActivity extends BaseMvpActivity<CreateBookPresenter> implements
        CreateBookView {

  /**
   * Values of the MODE extra; MODE_CREATE hides the state row and makes the last argument of
   * submitBook true.
   */
  public static final int MODE_CREATE = 0;
  public static final int MODE_EDIT = 1;
  /**
   * Each key serves both as an intent extra and as a saved-state key, so a restored activity reads
   * the same entries that onSaveInstanceState wrote.
   */
  public static final String MODE = "CreateBookActivity.mode";
  public static final String BOOK_BEAN = "CreateBookActivity.book";

  @BindView(R.id.iv_book_avatar)
  public ImageView mAvatar;
  @BindView(R.id.et_book_name_input)
  public EditText mBookName;
  @BindView(R.id.book_genres)
  public TextView mBookGenres;
  @BindView(R.id.et_book_summary_input)
  public EditText mBookSummary;
  @BindView(R.id.tv_book_tags)
  public TextView mBookTag;
  @BindView(R.id.tv_submit)
  public TextView mSubmit;
  @BindView(R.id.tv_book_state)
  public TextView mBookState;
  @BindView(R.id.tv_book_state_title)
  public TextView mBookStateTitle;
  @BindView(R.id.tv_book_state_line)
  public View mBookStateLine;
  @BindView(R.id.tv_words)
  public TextView mBookSummaryWords;
  @BindView(R.id.tv_tags_container)
  public TagView mTagView;
  @BindView(R.id.empty_error_view)
  public EmptyErrorView mEmptyErrorView;

  /**
   * Stays 0, which equals MODE_CREATE, when neither the intent nor the saved state carries MODE.
   */
  public int mode;
  public DialogHeadView headView;
  public TagViewHelper tagManager;
  /**
   * bindBook copies an existing cover here and uploadAvatarSuccess replaces it; submit sends
   * whatever value it holds at that moment.
   */
  public String coverUrl = "";

  public AuthorBook.ItemsBean book;

  /**
   * Starts empty, so the first genre tap asks the presenter to load; getBookGenresSuccess replaces
   * the whole list.
   */
  public List<BookGenresBean> genres = new ArrayList<>();

  /**
   * A genreId of -1 means no genre is chosen and keeps submit disabled. A bookId of -1 is still
   * passed to submitBook in create mode.
   */
  public int stateId = 1;
  public int genreId = -1;
  public int bookId = -1;

  @Override
  public CreateBookPresenter createPresenter() {
    return new CreateBookPresenterImpl(this);
  }

  @Override
  public void showMessage(String message, int messageType) {
    MessageHelper.showMessage(this, message, messageType);
  }

  @Override
  public void showMessage(String message) {
    MessageHelper.showMessage(this, message);
  }

  @Override
  public void showMessage(int messageId) {
    MessageHelper.showMessage(this, messageId);
  }

  @Override
  public void showEmptyErrorView(String message, String type) {
    MessageHelper.showEmptyErrorView(this, message, type);
  }

  @Override
  public void hideEmptyErrorView() {
    MessageHelper.hideEmptyErrorView(this);
  }

  @Override
  public void hideLoadingDialog() {
    MessageHelper.hideLoadingDialog(this);
  }

  private void applyBookState(int stateId, String stateName) {
    this.mBookState.setText(stateName);
    this.stateId = stateId;
    this.updateSubmitEnabled();
  }

  /**
   * The tag helper calls this when its list becomes empty, bringing back the plain label.
   */
  private void showTagLabel() {
    this.mBookTag.setVisibility(View.VISIBLE);
    this.mTagView.setVisibility(View.GONE);
  }

  /**
   * For a summary that WordCountUtils counts as 12 words, the label shows book_summary_words
   * formatted with 12.
   */
  private void updateSummaryWords(Editable s) {
    this.mBookSummaryWords.setText(getString(R.string.book_summary_words, WordCountUtils.countWords(s.toString())));
  }

  /**
   * The text itself is unused; only the name's emptiness matters for the submit gate.
   */
  private void onBookNameChanged(Editable s) {
    this.updateSubmitEnabled();
  }

  private void applyGenre(BookGenresBean genre) {
    this.mBookGenres.setText(genre.categoryName);
    this.genreId = genre.categoryId;
    this.updateSubmitEnabled();
  }

  /**
   * The state row is shown only in edit mode. In edit mode with a null book, every field keeps its
   * default. A book without a type gives genreId -1 and an empty genre label. setTags here needs
   * tagManager, which onAfterCreate creates.
   */
  public final void bindBook() {
    mBookStateTitle.setVisibility(mode == MODE_CREATE ? View.GONE : View.VISIBLE);
    mBookStateLine.setVisibility(mode == MODE_CREATE ? View.GONE : View.VISIBLE);
    mBookState.setVisibility(mode == MODE_CREATE ? View.GONE : View.VISIBLE);
    if (mode == MODE_EDIT) {
      AuthorBook.ItemsBean book = this.book;
      if (book != null) {
        coverUrl = book.getCover();
        genreId = this.book.getType() == null ? -1 : this.book.getType().categoryId;
        bookId = this.book.getBookId();
        Glide.with(this)
                .load(this.book.getCover())
                .transform(new RoundedCorners(DensityUtils.dp2px(this, 4.0F)))
                .placeholder(R.drawable.cover_default_img)
                .error(R.drawable.cover_default_img)
                .into(mAvatar);
        mBookName.setText(this.book.getBookName());
        mBookState.setText(this.book.getStateName());
        stateId = this.book.getState();
        mBookGenres.setText(this.book.getType() == null ? "" : this.book.getType().categoryName);
        mBookSummary.setText(this.book.getIntro());
        setTags(this.book.getTags());
      }
    }
  }

  /**
   * onAfterCreate prefetches with true and the tap path asks with false. Only a result that
   * arrives with isCache false opens the picker; otherwise the list is just stored for the next
   * tap.
   */
  @Override
  public void getBookGenresSuccess(List<BookGenresBean> categoryList, boolean isCache) {
    this.genres = categoryList;
    if (!isCache) {
      showGenresPicker();
    }
  }

  /**
   * Rows are labelled by categoryName. GenreSelectorListener holds this activity and reports the
   * choice back through onGenreSelected.
   */
  public final void showGenresPicker() {
    SimpleWheelSelector<BookGenresBean> genresSelector = new SimpleWheelSelector<BookGenresBean>(
            CreateBookActivity.this) {
      @Override
      public String formatItem(BookGenresBean item) {
        return item.categoryName;
      }
    };
    genresSelector.setItems(genres);
    genresSelector.setListener(new GenreSelectorListener(this));
    genresSelector.show();
  }

  /**
   * Gives the anonymous dialog callback access to the dialog field.
   */
  public static DialogHeadView getHeadView(CreateBookActivity activity) {
    return activity.headView;
  }

  @Override
  public EmptyErrorView getErrorView() {
    return this.mEmptyErrorView;
  }

  /**
   * Only RESULT_OK is handled. 0x0B is the code addTags starts with. 0x0C is shared by the camera
   * and album pickers, so both sources land in the same branch.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      if (requestCode == 0x0B && data != null) {
        ArrayList<BookTagBean> tags = data.getParcelableArrayListExtra("result_tags");
        this.setTags(tags);
      }
      if (requestCode == 0x0C && data != null) {
        ArrayList<Photo> images = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
        // Only the first photo is used. Glide shows the local uri at once, while coverUrl changes
        // only when uploadAvatarSuccess arrives, so a submit made before then sends the previous
        // cover.
        if (!CollectionUtils.isEmpty(images)) {
          Photo photo = images.get(0);
          mPresenter.compressImage(this, photo.path);
          Glide.with(this).
                  load(photo.uri).transform(new RoundedCorners(DensityUtils.dp2px(this, 4)))
                  .into(mAvatar);
        }
      }
    }
  }

  /**
   * An empty tag list shows the plain label in place of the tag container. The same isEmpty check
   * drives both views, so exactly one of them is visible.
   */
  public final void setTags(List<BookTagBean> tagBeans) {
    this.tagManager.setTags(tagBeans);
    this.mBookTag.setVisibility(CollectionUtils.isEmpty(tagBeans) ? View.VISIBLE : View.GONE);
    this.mTagView.setVisibility(CollectionUtils.isEmpty(tagBeans) ? View.GONE : View.VISIBLE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarUtils.apply(this);
    // Intent extras win over saved state whenever the intent carries MODE.
    if (getIntent().getExtras() != null &&
            getIntent().getExtras().containsKey(MODE)) {
      this.mode = getIntent().getIntExtra(MODE, MODE_CREATE);
      this.book = getIntent().getParcelableExtra(BOOK_BEAN);
    } else if (savedInstanceState != null && savedInstanceState.containsKey(MODE)) {
      this.mode = savedInstanceState.getInt(MODE, MODE_CREATE);
      this.book = savedInstanceState.getParcelable(BOOK_BEAN);
    }
    bindBook();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The book is saved as well, so edit mode can rebuild the form after recreation.
    super.onSaveInstanceState(outState);
    outState.putInt(MODE, mode);
    outState.putParcelable(BOOK_BEAN, book);
  }

  @Override
  public void onAfterCreate() {
    // This is a cached prefetch; its result fills genres without opening the picker.
    mPresenter.loadBookGenres(true);
    tagManager = new TagViewHelper(this);
    tagManager.attach(mTagView);
    // The text watchers and the head dialog created below are what the name, summary and avatar
    // events depend on.
    tagManager.setOnEmptyListener(this::showTagLabel);

    headView = new DialogHeadView(this);
    headView.setCallBack(new DialogHeadView.HeadInterface() {
      @Override
      public void clickPhotograph() {
        AlbumBuilder albumBuilder = EasyPhotos.createCamera(CreateBookActivity.this);
        // The authority is the package name plus ".fileprovider", so it must match the
        // FileProvider the app declares under that name.
        albumBuilder.setFileProviderAuthority(getPackageName() + ".fileprovider");
        albumBuilder.start(0x0C);
      }

      @Override
      public void clickPhotoAlbum() {
        AlbumBuilder albumBuilder = EasyPhotos.createAlbum(
                CreateBookActivity.this,
                false,
                PhotoEngine.getInstance());
        // Gifs and videos are turned off, so the album offers still images only.
        albumBuilder.setGif(false);
        albumBuilder.setVideo(false);
        albumBuilder.start(0x0C);
      }

      @Override
      public void clickCancel() {
        getHeadView(CreateBookActivity.this).dismiss();
      }
    });

    mBookName.addTextChangedListener(new CreateBookNameWatcher(CreateBookActivity.this));

    this.mBookSummary.addTextChangedListener(new CreateBookSummaryWatcher(CreateBookActivity.this));
  }

  @OnClick(R.id.tv_book_tags_title)
  public void addTags(View view) {
    Intent intent = new Intent(CreateBookActivity.this, AddTagActivity.class);
    // A copy of the current tags is sent so the tag screen can start from the existing selection.
    intent.putParcelableArrayListExtra("extra_tags",
            new ArrayList<>(this.tagManager.getTags()));
    startActivityForResult(intent, 0x0B);
  }

  @Override
  public void showLoadingDialog() {
    // The loading state reuses the empty/error view instead of a separate dialog.
    this.mEmptyErrorView.setVisibility(View.VISIBLE);
    this.mEmptyErrorView.showEmptyView("", "3");
  }

  @OnClick(R.id.iv_book_avatar)
  public void avatar(View view) {
    headView.show();
  }

  @OnClick(R.id.book_genres)
  public void bookGenres(View view) {
    // With no genres stored yet, a non-cached load is requested and its success opens the picker;
    // otherwise the picker opens straight away.
    if (CollectionUtils.isEmpty(this.genres)) {
      mPresenter.loadBookGenres(false);
    } else {
      this.showGenresPicker();
    }
  }

  @OnClick(R.id.tv_book_state)
  public void bookState(View view) {
    BottomRadioDialog radioDialog = new BottomRadioDialog(CreateBookActivity.this);
    radioDialog.setListener(new CreateBookSelectionListener(CreateBookActivity.this));
    radioDialog.show();
  }

  @OnClick(R.id.tv_submit)
  public void submit(View view) {
    // Repeated taps caught by AntiShakeUtils are dropped before anything is sent.
    if (new AntiShakeUtils().isInvalidClick(view)) {
      return;
    }
    // Tag ids keep the helper's order.
    List<Integer> tagIds = new ArrayList<>();
    for (int i = 0; i < this.tagManager.getTags().size(); i++) {
      BookTagBean tag = this.tagManager.getTags().get(i);
      tagIds.add(tag.tagId);
    }
    // Values are read from the fields and widgets at tap time; the last argument is true only in
    // create mode.
    this.mPresenter.submitBook(
            bookId,
            this.coverUrl,
            this.mBookName.getText().toString(),
            this.genreId,
            this.stateId,
            this.mBookSummary.getText().toString(),
            tagIds,
            this.mode == MODE_CREATE);
  }

  @Override
  public void submitSuccess(int bookId) {
    // Opens the success screen with the current name, the stored cover and the id from the
    // presenter, then closes this form.
    startActivity(new Intent(CreateBookActivity.this, BookCreateSuccessActivity.class)
            .putExtra("BookCreateSuccessActivity.BOOK_NAME", mBookName.getText().toString())
            .putExtra("BookCreateSuccessActivity.BOOK_AVATAR", this.coverUrl)
            .putExtra("BookCreateSuccessActivity.BOOK_ID", bookId));
    finish();
  }

  @Override
  public void uploadAvatarSuccess(String coverUrl) {
    // Only this callback updates the cover sent on submit.
    this.coverUrl = coverUrl;
  }

  @Override
  public void initView() {
    setContentView(R.layout.activity_create_book);
  }

  /**
   * Only a non-empty name and a chosen genre are required; summary, cover and tags are not
   * checked. With name "A" and genreId -1, submit stays disabled.
   */
  public final void updateSubmitEnabled() {
    boolean enable = !TextUtils.isEmpty(mBookName.getText()) && this.genreId != -1;
    this.mSubmit.setEnabled(enable);
  }

  @Override
  public void updateSuccess() {
    // The update path finishes directly, without the success screen.
    finish();
  }

  /**
   * Public entry points used by the listener classes, each forwarding to the matching private
   * handler.
   */
  public void onStateSelected(int stateId, String stateName) {
    this.applyBookState(stateId, stateName);
  }

  public void onNameTextChanged(Editable editable) {
    this.onBookNameChanged(editable);
  }

  public void onSummaryChanged(Editable editable) {
    this.updateSummaryWords(editable);
  }

  public void onGenreSelected(BookGenresBean genre) {
    this.applyGenre(genre);
  }

}
