/*
 * Shows the end-of-book screen: a status line chosen by the book's state, a horizontal carousel of
 * recommended books from ReadLastPresenter, and a details panel for whichever carousel item is
 * selected. Callers launch it through either start overload, and both pack the same four extras.
 * createPresenter copies those extras into fields, and initViews later reads them to fill the
 * title, status line and library button. initData asks the presenter for recommendations, which
 * come back through loadLastReadRecommendSuccess. The library button goes through the presenter's
 * shelf call and returns via addSelfSuccess. Pull-to-refresh opens the reader on the selected
 * recommendation, and tapping an item opens its detail page.
 */
package com.teltavik.manga.page.novel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltavik.manga.R;
import com.teltavik.manga.base.config.AppConfig;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.utils.NavigationUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import com.teltavik.manga.base.widgets.MyCustomDialog;
import com.teltavik.manga.databinding.ActivityReadLastBinding;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;
import com.teltavik.manga.page.novel.bean.RecommendData;
import com.teltavik.manga.page.novel.mvp.ReadLastPresenter;
import com.teltavik.manga.ui.reader.adapter.RecommendAdapter;
import com.teltavik.manga.ui.reader.adapter.TagAdapter;
import com.teltavik.manga.ui.reader.view.ReadLastView;
import com.teltavik.manga.ui.shelf.event.AddBookshelfEvent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.blankj.utilcode.util.ClickUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ReadLastActivity extends BaseMvpActivity<ReadLastPresenter> implements ReadLastView {

    /**
     * Set in initView. Every later view access goes through it, so initView must run before
     * initViews.
     */
    public ActivityReadLastBinding binding;

    /**
     * A value of 0 selects the all-chapters-read message in initViews; any other value shows the
     * new-chapter-soon message.
     */
    public int bookState = 0;
    public int bookId = 0;
    public String bookName;
    /**
     * Decides both the library button label and what onClick does. addSelfSuccess flips it to
     * true, so a second tap navigates instead of adding again.
     */
    public boolean onBookShelf = false;

    public RecommendAdapter adapter;
    public TagAdapter tagAdapter;

    /**
     * Null until the first award; showAddLibraryDialog then builds it once and reuses it.
     */
    public MyCustomDialog addLibraryDialog;

    /**
     * Both overloads write the same keys that createPresenter reads back; a missing key falls back
     * to 0, null or false there.
     */
    public static void start(Context context, int bookId, String bookName, int bookState, boolean onBookShelf) {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", bookId);
        bundle.putString("book_name", bookName);
        bundle.putInt("book_state", bookState);
        bundle.putBoolean("is_on_shelf", onBookShelf);

        NavigationUtils.startActivity(context, ReadLastActivity.class, bundle);
    }

    /**
     * Takes the id, name, state and shelf flag from the detail bean, so callers holding one need
     * not unpack it.
     */
    public static void start(Context context, BookDetailsBean bookDetailsBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", bookDetailsBean.getBookId());
        bundle.putString("book_name", bookDetailsBean.getBookName());
        bundle.putInt("book_state", bookDetailsBean.getState());
        bundle.putBoolean("is_on_shelf", bookDetailsBean.isOnBookshelf());

        NavigationUtils.startActivity(context, ReadLastActivity.class, bundle);
    }

    @Override
    public void initView() {
        binding = ActivityReadLastBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public ReadLastPresenter createPresenter() {
        // Extras are read here because initViews relies on these fields for the title and labels.
        // With the getIntExtra default, a missing id becomes 0 and is still sent to the presenter.
        bookId = getIntent().getIntExtra("book_id", 0);
        bookName = getIntent().getStringExtra("book_name");
        bookState = getIntent().getIntExtra("book_state", 0);
        onBookShelf = getIntent().getBooleanExtra("is_on_shelf", false);
        return new ReadLastPresenter(this);
    }

    @Override
    public void onAfterCreate() {
        initViews();
        initData();
    }

    public final void initViews() {
        binding.titleBar.setTitle(bookName);
        binding.tvReadState.setText(bookState == 0 ? R.string.all_the_chapters_have_been_read : R.string.new_chapter_is_coming_soon);
        binding.tvToLibrary.setText(onBookShelf ? R.string.discover_more : R.string.add_to_library);

        binding.titleBar.setOnBackClickListener(this::finish);
        binding.rvRecommend.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        adapter = new RecommendAdapter();
        binding.rvRecommend.setAdapter(adapter);
        // Selection on the carousel, not a tap, updates the details panel; a tap goes to
        // onItemClick instead.
        binding.rvRecommend.setOnItemSelectedListener(this::selectItem);
        adapter.setOnItemClickListener(this::onItemClick);

        // Starts with no tags; showBookInfo fills it for each selected book.
        tagAdapter = new TagAdapter(null);
        binding.rvTags.setAdapter(tagAdapter);
        binding.rvTags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        binding.refreshLayout.setOnRefreshListener(this::onRefreshReadClick);

        // Debounced so that rapid taps do not send several add-to-shelf requests.
        ClickUtils.applySingleDebouncing(binding.tvToLibrary, this::onClick);
    }

    public final void initData() {
        mPresenter.loadLastReadRecommend(bookId);
    }

    @Override
    public void loadLastReadRecommendSuccess(List<LastReadRecommend.LastReadRecommendItem> items) {
        adapter.setList(items);
        // Scrolls the list by one pixel after new data arrives. showBookInfo runs only through the
        // selection listener, never directly from here.
        binding.rvRecommend.smoothScrollBy(1, 1);
    }

    /**
     * The last selected recommendation. It stays null until the carousel reports a selection, and
     * refresh does nothing while it is null.
     */
    public LastReadRecommend.LastReadRecommendItem item;

    private void selectItem(int pos) {
        item = adapter.getItem(pos);

        showBookInfo(item);
    }

    public void showBookInfo(LastReadRecommend.LastReadRecommendItem item) {
        Log.d("ReadLastActivity", "showBookInfo() called with: recommendItem = [" + item + "]");
        // Any exception here, for example from a null item, is swallowed, so the panel keeps
        // whatever it showed before.
        try {
            binding.tvBookName.setText(item.getBookName());

            String authorName = item.getAuthorName();

            // A null tag list hides the row; an empty list keeps the row visible with no entries.
            if (item.getTags() == null) {
                binding.rvTags.setVisibility(View.GONE);
            } else {
                binding.rvTags.setVisibility(View.VISIBLE);
                tagAdapter.setList(item.getTags());
            }

            binding.tvIntro.setText(item.getIntro());
            binding.tvIntro.setTextInvalidate();

        } catch (Exception e) {

        }
    }

    /**
     * Only book_id is passed to the detail screen.
     */
    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int pos) {
        LastReadRecommend.LastReadRecommendItem item = adapter.getItem(pos);
        int bookId = item.getBookId();

        Bundle bundle = new Bundle();
        bundle.putInt("book_id", bookId);
        NavigationUtils.startActivity(this, BookDetailActivity.class, bundle);
    }

    private void onRefreshReadClick(RefreshLayout view) {
        // The pull gesture acts as a read action: the indicator closes after 500 ms, and the
        // reader opens the selected book with argument 1.
        view.finishRefresh(500);
        if (item != null) {
            ReadBookActivity.start(this, item.getBookId(), 1);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Hides the recommendation section for a null or empty list and shows it otherwise; it does
     * not set the items.
     */
    public void setRecommend(RecommendData recommendData) {
        if (recommendData.getItems() == null || recommendData.getItems().size() == 0) {
            binding.layoutRecommend.setVisibility(View.GONE);

        } else {
            binding.layoutRecommend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes two views to match the dialog click callback and ignores both.
     */
    private void onWelfareClick(View v1, View v2) {
        NavigationUtils.openUrl(this, AppConfig.WEB_BASE_URL + "#/welfareNew?hideNav=1");
    }

    @OnClick()
    public void onClick(View view) {
        // Only the library button is handled; clicks from other ids do nothing.
        if (view.getId() == R.id.tv_to_library) {
            if (onBookShelf) {
                // When the book is already on the shelf, this opens MainActivity with argument 1
                // instead of adding it again.
                MainActivity.start(this, 1);
            } else {
                mPresenter.addSelfToShelf(bookId);
            }
        }
    }

    // 回调
    @Override
    public void addSelfSuccess(AddBookshelf addBookshelf) {
        // The flag and label change first, so any further tap navigates rather than repeating the
        // add request.
        onBookShelf = true;
        binding.tvToLibrary.setText(R.string.discover_more);
        ToastUtils.show(R.string.add_to_library_success);
        // Posts the book id so that listeners for AddBookshelfEvent can update their shelf state.
        EventBus.getDefault().post(new AddBookshelfEvent(this.bookId, true));
        // A null result, or an award of zero or less, falls back to the plain success message
        // instead of the dialog.
        if (addBookshelf != null && addBookshelf.getAwardAmount() > 0) {
            showAddLibraryDialog(addBookshelf.getAwardAmount());
        } else {
            showMessage(R.string.add_library_success);
        }
    }

    // 添加到书架弹框
    public void showAddLibraryDialog(int amount) {
        // Built once and cached. The amount is written into the title at build time, so later
        // calls show the first amount.
        if (addLibraryDialog == null) {
            addLibraryDialog = new MyCustomDialog.Builder(this, R.style.translate_no_tittle_dialog)
                    .setContentResId(R.layout.dialog_coin_award)
                    .setText(R.id.tv_title,
                            getResources().getString(R.string.added_to_library_award_n_bonus, amount))
                    .setText(R.id.tv_left, getResources().getString(R.string.ok))
                    .setText(R.id.tv_understand, getResources().getString(R.string.check))
                    .setViewClick(R.id.tv_left, (v1, v2) -> {

                    })
                    .setViewClick(R.id.tv_understand, this::onWelfareClick)
                    .setWidth(305)
                    .setHeight(0)
                    .build();
        }
        ToastUtils.showDialog(addLibraryDialog);
    }
}
