/*
 * Shows a novel's detail screen: the book id from the launching intent drives presenter requests
 * for category tags, book status, recommendations and the batch-unlock button, and the presenter
 * answers through the view callbacks in this class. Book details arrive as a list that fills a
 * swipeable banner, and the centred page decides which entry bindBookDetail writes into the title,
 * rank, rating, intro, tag and bookshelf views. When a swipe settles, the catalogue,
 * recommendations and unlock button are reloaded for that entry. The fields bookDetail,
 * bookDetailsList and catalogueBean hold the current state that clicks, the catalogue drawer,
 * onResume and the event-bus handlers read. Each of those paths needs a delivered book list first.
 */
package com.teltavik.manga.page.novel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teltavik.manga.R;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.account.AccountView;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.analytics.Analytics;
import com.teltavik.manga.base.config.AppConfig;
import com.teltavik.manga.base.db.ReadHistoryDao;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.base.event.BookEvent;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.base.router.SchemeRouter;
import com.teltavik.manga.base.view.MessageHelper;
import com.teltavik.manga.base.utils.BannerPrefs;
import com.teltavik.manga.base.utils.DialogUtils;
import com.teltavik.manga.base.utils.ImageLoader;
import com.teltavik.manga.base.utils.LikeAnimator;
import com.teltavik.manga.base.utils.NavigationUtils;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.base.widgets.DrawerLayoutCatalogView;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.base.widgets.ExpandableTextView;
import com.teltavik.manga.base.widgets.MyCustomDialog;
import com.teltavik.manga.base.widgets.RatingBar;
import com.teltavik.manga.base.widgets.ZoomOutPageTransformer;
import com.teltavik.manga.ui.shelf.event.AddBookshelfEvent;
import com.teltavik.manga.page.discover.ClassifyDetailActivity;
import com.teltavik.manga.page.discover.bean.CategoryTagBean;
import app.novel.discover.item.BookBannerAdapter;
import app.novel.discover.item.SimilarBookAdapter;
import com.teltavik.manga.ui.reader.adapter.TagAdapter;
import com.teltavik.manga.page.novel.bean.AddBookshelf;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.bean.BookDetailCataloguesBean;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.LastReadRecommend;
import com.teltavik.manga.page.novel.cache.ChapterTextCache;
import com.teltavik.manga.page.novel.contract.BookDetailPresenterBase;
import com.teltavik.manga.page.novel.contract.BookDetailView;
import com.teltavik.manga.page.novel.event.BookUnlockEvent;
import com.teltavik.manga.page.novel.mvp.BookDetailPresenter;
import com.teltavik.manga.page.share.XShare;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.SizeUtils;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class BookDetailActivity extends BaseMvpActivity<BookDetailPresenterBase> implements BookDetailView, AccountView {
    List<CataloguesBean> mList = new ArrayList<>();
    @BindView(R.id.tvToolbar)
    public Toolbar tvToolbar;
    @BindView(R.id.fl_download_container)
    public FrameLayout downloadContainer;
    @BindView(R.id.tvBookName)
    public TextView tvBookName;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.nestedScrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.tvSeeNum)
    public TextView tvSeeNum;
    @BindView(R.id.tvStateName)
    public TextView tvStateName;
    @BindView(R.id.recommend_recyclerView)
    public RecyclerView recommendRecyclerView;
    @BindView(R.id.tvSimilarBooks)
    public TextView tvSimilarBooks;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;
    @BindView(R.id.tvScore)
    public TextView tvScore;
    @BindView(R.id.tvScoreTextView)
    public TextView tvScoreTextView;
    @BindView(R.id.tvChaptersTotal)
    public TextView tvChaptersTotal;
    @BindView(R.id.mBanner)
    public Banner mBanner;
    @BindView(R.id.svImage)
    public SVGAImageView svImage;
    @BindView(R.id.ivLikeDel)
    public ImageView ivLikeDel;
    @BindView(R.id.ivLikeAdd)
    public ImageView ivLikeAdd;
    @BindView(R.id.tvStartRead)
    public TextView tvStartRead;
    @BindView(R.id.ivDiscount)
    public TextView ivDiscount;
    @BindView(R.id.llRefresh)
    public LinearLayoutCompat llRefresh;
    @BindView(R.id.dlDrawerLayoutCatalogView)
    public DrawerLayoutCatalogView dlDrawerLayoutCatalogView;
    @BindView(R.id.smartRefreshLayout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.dlDrawerLayout)
    public DrawerLayout dlDrawerLayout;
    @BindView(R.id.viewLine)
    public View viewLine;
    @BindView(R.id.clIntro)
    public ConstraintLayout clIntro;
    @BindView(R.id.tvIntro)
    public ExpandableTextView tvIntro;
    @BindView(R.id.clTags)
    public ConstraintLayout clTags;
    @BindView(R.id.rvTags)
    public RecyclerView rvTags;
    @BindView(R.id.ivBanner)
    public AppCompatImageView ivBanner;
    @BindView(R.id.rlBanner)
    public FrameLayout rlBanner;
    @BindView(R.id.llTypes)
    public LinearLayoutCompat llTypes;
    @BindView(R.id.tvAdventureNum)
    public AppCompatTextView tvAdventureNum;
    @BindView(R.id.rbStar)
    public RatingBar rbStar;
    @BindView(R.id.tvTypes)
    public TextView tvTypes;
    @BindView(R.id.llPercent)
    public LinearLayoutCompat llPercent;
    @BindView(R.id.clTitle)
    public ConstraintLayout clTitle;
    @BindView(R.id.tvPercent)
    public AppCompatTextView tvPercent;
    @BindView(R.id.clChapterOneContent)
    public ConstraintLayout clChapterOneContent;
    @BindView(R.id.tvContent)
    public AppCompatTextView tvContent;
    /**
     * Adapter for the tag chips; created in initData over tagList and refilled by bindBookDetail
     * for each bound book.
     */
    public TagAdapter tagAdapter;
    public List<BookDetailsBean.TagsBean> tagList = new ArrayList<>();
    /**
     * Synthetic chip built from the book's cid and first type, inserted ahead of the real tags.
     */
    public BookDetailsBean.TagsBean firstTag;
    /**
     * Entry of bookDetailsList currently bound to the views; null until the first bookDetailData
     * delivery, and most click paths check for that.
     */
    public BookDetailsBean bookDetail;
    public LikeAnimator likeAnimator;
    public SimilarBookAdapter similarAdapter;
    public List<LastReadRecommend.LastReadRecommendItem> recommendList = new ArrayList<>();
    public String bookId;
    /**
     * Award dialog, built on the first award and reused afterwards.
     */
    public MyCustomDialog libraryDialog;
    /**
     * Reset to false on every onResume and passed to the catalogue drawer's setInfo.
     */
    public boolean noRefresh;
    /**
     * Banner index used when the list has fewer than 3 entries; onPageSelected overwrites it with
     * the chosen page so later deliveries return there.
     */
    public int startIndexSmall = 0;
    /**
     * Banner index used when the list has 3 or more entries, e.g. page 2 (the third book) of a
     * 5-book list; also overwritten by onPageSelected.
     */
    public int startIndexLarge = 2;
    public BookBannerAdapter bannerAdapter;
    public List<BookDetailsBean> bookDetailsList;
    /**
     * True until the first non-empty delivery, which is the only one that sets the banner's start
     * position.
     */
    public boolean firstLoad = true;
    /**
     * Set after the first delivery; later deliveries then move the banner to the stored index
     * instead of relying on the start position.
     */
    public boolean bannerInitialized = false;
    /**
     * Last scroll offset used for the toolbar fade, clamped to the 170dp threshold.
     */
    public int toolbarScrollY = 0;
    /**
     * Set once a non-empty book list arrives; onResume refreshes status and catalogue only after
     * that.
     */
    public boolean hasBookData = false;
    /**
     * Promotion whose cmd the rlBanner click routes; assigned only when the promotion is actually
     * shown.
     */
    public BookDetailsBean.DiscoverBannerVO discoverBanner;
    /**
     * Last non-null catalogue; the clCatalog click feeds its chapters to the drawer.
     */
    public BookDetailCataloguesBean catalogueBean;
    /**
     * Last catalogue from the presenter, even when null, so onBookEvent can redraw the
     * first-chapter preview.
     */
    public BookDetailCataloguesBean latestCatalogue;

    @Override
    public void initView() {
        // Inflates the layout that all @BindView fields refer to.
        setContentView(R.layout.activity_book_detail);

    }

    @Override
    public void onAfterCreate() {
        // initData starts the presenter requests before initSimilarAdapter creates similarAdapter,
        // which setRecommend uses, so recommendation results have to be delivered after this
        // method returns.
        initData();
        initSimilarAdapter();
        initDrawer();
        initScrollListener();
    }


    /**
     * Opens the category screen for a tapped chip: it looks up the chip's name in the category
     * list from getCategoryTags and passes that index, the name and the whole list. For example,
     * tapping "Romance" in [Fantasy, Romance, Magic] sends position 1 and title "Romance"; a name
     * with no match falls back to position 0.
     */
    private void onTagClick(BookDetailsBean bookDetailsBean, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        String tagName = tagAdapter.getData().get(position).getTagName();
        int initialPosition = 0;
        List<CategoryTagBean> categoryTagBeans = getCategoryTags(bookDetailsBean);
        // The loop never breaks, so when two entries share a name the last one wins.
        for (int i = 0; i < categoryTagBeans.size(); i++) {
            if (categoryTagBeans.get(i).getName().equals(tagName)) {
                initialPosition = i;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", initialPosition);
        bundle.putString("title", categoryTagBeans.get(initialPosition).getName());
        // 将数据列表传递给目标 Activity
        bundle.putSerializable("discover_classify_index", (Serializable) categoryTagBeans);
        NavigationUtils.startActivity(this, ClassifyDetailActivity.class, bundle);
    }

    public final void initData() {

        // A missing book_id extra yields 0, so bookId becomes the string "0".
        Bundle bookBundle = this.getIntent().getExtras();
        // 书籍id
        bookId = bookBundle.getInt("book_id", 0) + "";
        // 新建点赞动画帮助类
        likeAnimator = new LikeAnimator(this, svImage, ivLikeDel);
        // 提前初始化动画 view
        likeAnimator.prepare();

        // Turns off the over-scroll effect on both scrolling views.
        nestedScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recommendRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 标签
        tagAdapter = new TagAdapter(tagList);
        rvTags.setAdapter(tagAdapter);

        if (!TextUtils.isEmpty(bookId)) {
            // The loading state is emptyErrorView in type "2"; hideLoadingDialog clears it.
            showLoadingDialog();
            mPresenter.loadCategoryTags(bookId);
            mPresenter.checkBookStatus(bookId);
            mPresenter.loadRecommend(bookId);
            // loadBatchUnlockButton takes an int, so the string id is parsed back; a non-numeric
            // id would throw NumberFormatException.
            mPresenter.loadBatchUnlockButton(Integer.parseInt(bookId));

        }
    }

    public void initScrollListener() {
        // 设置滚动监听器
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Previous clamped offset; fading runs only while it is below the threshold.
            public int lastScrollY = 0; // 记录上一次的滚动位置
            public final int toolbarThreshold = SizeUtils.dp2px(170.0F); // Toolbar 完全显示或隐藏的阈值
            // White with its alpha byte cleared, so a computed alpha can be OR-ed into the top 8
            // bits.
            public final int whiteColor = ContextCompat.getColor(getApplicationContext(), R.color.white) & 0x00FFFFFF;

            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (scrollY == 0) {
                    tvTitle.setText("");
                    viewLine.setVisibility(View.GONE);
                }
                // Fades the title bar in proportion to the offset. At density 3 the threshold is
                // 510px; a scrollY of 255 gives clTitle alpha 0.5 and background alpha
                // 0xff*255/510 = 127 in the top byte. A jump past the threshold is clamped, so the
                // bar ends fully opaque.
                if (lastScrollY < toolbarThreshold) {
                    // Toolbar 逐渐显示
                    scrollY = Math.min(toolbarThreshold, scrollY);
                    toolbarScrollY = scrollY <= toolbarThreshold ? scrollY : toolbarThreshold;
                    clTitle.setAlpha(1.0f * toolbarScrollY / toolbarThreshold);
                    int alphaColor = (int) (0xff * toolbarScrollY / toolbarThreshold) << 24 | whiteColor;
                    tvToolbar.setBackgroundColor(alphaColor);
                    if (bookDetail != null) {
                        tvTitle.setText(bookDetail.getBookName());
                    }
                    viewLine.setVisibility(View.VISIBLE);
                    viewLine.setAlpha(1.0f * toolbarScrollY / toolbarThreshold);
                }
                View contentView = view.getChildAt(0);
                int buttomY = contentView.getMeasuredHeight();
                int scrollHeight = view.getMeasuredHeight();

                // Inside the fade block scrollY was clamped, so lastScrollY equals the threshold
                // exactly once the bar is opaque. Later events skip the fade and store raw offsets
                // until an event arrives whose previous offset is below the threshold.
                lastScrollY = scrollY;
            }

        });

        // 初始隐藏 Toolbar
        clTitle.setAlpha(0f);
        tvToolbar.setBackgroundColor(0);
        viewLine.setAlpha(0f);
        // Pulling down does not reload data; it opens the reader through onRefreshReadRequested.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefreshReadRequested(refreshLayout));

    }

    @Override
    public BookDetailPresenter createPresenter() {
        return new BookDetailPresenter(this);
    }

    @Override
    public void bookDetailData(final List<BookDetailsBean> bookDetailsList) {
        // A null or empty list is ignored, and the loading state stays as it was.
        if (bookDetailsList != null && bookDetailsList.size() > 0) {
            hasBookData = true;
            this.bookDetailsList = bookDetailsList;
            if (firstLoad) {
                firstLoad = false;
                // First delivery only: fewer than 3 books start at startIndexSmall (0), otherwise
                // at startIndexLarge (2).
                if (bookDetailsList.size() < 3) {
                    mBanner.setStartPosition(startIndexSmall);
                } else {
                    mBanner.setStartPosition(startIndexLarge);
                }
            }

            // The adapter is created once; later deliveries replace the banner's data instead.
            if (bannerAdapter == null) {
                this.bannerAdapter = new BookBannerAdapter(this, bookDetailsList);
                mBanner.setAdapter(bannerAdapter);
            } else {
                /* 更新数据集 */
                mBanner.setDatas(bookDetailsList);
            }
            /*   以下是banner的样式配置  */
            mBanner.isAutoLoop(false);
            mBanner.setBannerGalleryEffect(90, 90, 1, 0.6F);
            mBanner.setPageTransformer(new ZoomOutPageTransformer());
            mBanner.addPageTransformer(new AlphaPageTransformer());
            /*   绑定在lifecycle上  */
            mBanner.addBannerLifecycleObserver(this);
            // On later deliveries, the banner scrolls with animation back to the index that
            // onPageSelected last stored, so a refreshed list keeps the user's page.
            if (bannerInitialized) {
                if (bookDetailsList.size() < 3) {
                    mBanner.setCurrentItem(startIndexSmall, true);
                } else {
                    mBanner.setCurrentItem(startIndexLarge, true);
                }
            }
            bannerInitialized = true;

            // Binds the same index the banner shows, so the views match the centred book.
            if (bookDetailsList.size() < 3) {
                bindBookDetail(bookDetailsList.get(startIndexSmall));
            } else {
                bindBookDetail(bookDetailsList.get(startIndexLarge));
            }

            /* 添加页面切换监听器 */
            addBannerPageListener(bookDetailsList);

        }
    }

    /**
     * Keeps the detail views and per-book data in step with the banner. Selecting a page rebinds
     * the views at once, and the network reloads wait until the swipe has settled.
     */
    public final void addBannerPageListener(final List<BookDetailsBean> bookDetailsList) {
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager2's idle state; the reloads use the book now centred, not
                // the bookId from the intent.
                if (state == 0) {
                    int currentItem = mBanner.getViewPager2().getCurrentItem();
                    mPresenter.loadCatalogues(bookDetailsList.get(currentItem).getBookId()); // 获取目录
                    mPresenter.loadRecommend(String.valueOf(bookDetailsList.get(currentItem).getBookId()));
                    mPresenter.loadBatchUnlockButton(bookDetailsList.get(currentItem).getBookId());
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Both indices are updated, so the next bookDetailData returns to this page
                // whatever the list's size.
                startIndexSmall = position;
                startIndexLarge = position;
                if (bookDetailsList != null && bookDetailsList.size() > 0
                        && position < bookDetailsList.size()) {
                    bindBookDetail(bookDetailsList.get(position));
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public final void bindBookDetail(BookDetailsBean bookDetailsBean) {
        bookDetail = bookDetailsBean;
        // Progress 0 shows "start reading"; any other value shows "continue reading".
        tvStartRead.setText(bookDetail.getProgress() == 0 ? R.string.start_reading : R.string.continue_reading);
        tvChaptersTotal.setText(bookDetail.getNowChapter() + " " + getString(R.string.txt_chapters));
        tvBookName.setText(bookDetail.getBookName());
        tvStateName.setText(bookDetail.getStateName());


        // 热榜
        if (bookDetail.getRank() == 0 || TextUtils.isEmpty(bookDetail.getRankCidName())) {
            // The rank row needs both a non-zero rank and a category name; rank 3 in "Fantasy"
            // shows "3" and " in Fantasy".
            llTypes.setVisibility(View.GONE);
        } else {
            llTypes.setVisibility(View.VISIBLE);
            tvAdventureNum.setText(String.valueOf(bookDetail.getRank()));
            tvTypes.setText(" in " + bookDetail.getRankCidName());
        }
        // 评分
        tvScore.setText(bookDetail.getNowReadCount());
        tvSeeNum.setText(bookDetail.getScore());
        // The score string is parsed as a float here and below; a non-numeric score throws
        // NumberFormatException.
        rbStar.setStar(Float.parseFloat(bookDetail.getScore()));
        // For example, "3.5" shows the text review view, while "4.2" shows the percentage row
        // filled from getRankPercent.
        if (Float.parseFloat(bookDetail.getScore()) < 4) {//小于 4 展示 文字评论
            tvScoreTextView.setVisibility(View.VISIBLE);
            llPercent.setVisibility(View.GONE);
        } else {// 否则展示 百分比
            llPercent.setVisibility(View.VISIBLE);
            tvScoreTextView.setVisibility(View.GONE);
            tvPercent.setText(bookDetail.getRankPercent());
        }

        // The promotion needs a cover and must not have been closed; ivBannerClose stores the
        // closed flag in BannerPrefs, so it stays hidden for later books too.
        if (bookDetailsBean.getDiscoverBannerVO() != null && !TextUtils.isEmpty(bookDetailsBean.getDiscoverBannerVO().getCover())) {
            if (BannerPrefs.getInstance().isBannerClosed()) {
                // 点击关闭之后隐藏
                rlBanner.setVisibility(View.GONE);
            } else {
                rlBanner.setVisibility(View.VISIBLE);
                this.discoverBanner = bookDetailsBean.getDiscoverBannerVO();
                ImageLoader.loadRoundImage(this, ivBanner, bookDetailsBean.getDiscoverBannerVO().getCover(), 5);
            }
        } else {
            rlBanner.setVisibility(View.GONE);
        }

        // Reads the bookDetail assigned above, so it must follow that assignment.
        updateLikeState();
        // 显示简介
        if (!TextUtils.isEmpty(bookDetailsBean.getIntro())) {
            clIntro.setVisibility(View.VISIBLE);
            tvIntro.setText(bookDetailsBean.getIntro());
            tvIntro.setTextInvalidate();
        } else {
            clIntro.setVisibility(View.GONE);
        }
        //标签
        if (bookDetailsBean.getTags() == null || bookDetailsBean.getTags().size() == 0) {
            // Returning here hides the tag section and leaves the adapter holding the previous
            // book's chips.
            clTags.setVisibility(View.GONE);
            return;
        }
        //tags
        clTags.setVisibility(View.VISIBLE);
        firstTag = new BookDetailsBean.TagsBean();
        firstTag.setTagId(bookDetailsBean.getCid());
        // An empty types list gives the synthetic chip an empty name.
        firstTag.setTagName(bookDetailsBean.getTypes().isEmpty() ? "" : bookDetailsBean.getTypes().get(0));
        tagAdapter.setAnimationEnable(true);
        tagAdapter.setList(bookDetailsBean.getTags());
        //第一个类型排在标签列表第一位
        tagAdapter.addData(0, firstTag);
        // Rebinds the click handler so taps resolve against this book.
        setTagClickListener(bookDetailsBean);

    }

    public final void setTagClickListener(BookDetailsBean bookDetailsBean) {
        tagAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onTagClick(bookDetailsBean, baseQuickAdapter, view, position));
    }

    /**
     * Prefers the category list the presenter loaded through loadCategoryTags. If that list is
     * empty, it builds one from the current book: the first type with the book's cid at index 0,
     * then each tag, all with type 2, in the same order as the chips.
     */
    public final List<CategoryTagBean> getCategoryTags(BookDetailsBean bookDetailsBean) {
        List<CategoryTagBean> list = mPresenter.getCategoryTags();
        if (CollectionUtils.isNotEmpty(list)) {// 已有分类标签列表时直接使用
            return list;
        }
        // 否则返回本书的类型和标签
        List<CategoryTagBean> categoryTagBeans = new ArrayList<>();
        for (BookDetailsBean.TagsBean bookTag : this.bookDetail.getTags()) {
            CategoryTagBean tagBean = new CategoryTagBean();
            tagBean.setCid(bookTag.getTagId());
            tagBean.setName(bookTag.getTagName());
            tagBean.setType(2);
            categoryTagBeans.add(tagBean);
        }
        CategoryTagBean tagBean = new CategoryTagBean();
        tagBean.setCid(bookDetailsBean.getCid());
        tagBean.setName(bookDetailsBean.getTypes().isEmpty() ? "" : bookDetailsBean.getTypes().get(0));
        tagBean.setType(2);
        categoryTagBeans.add(0, tagBean);
        return categoryTagBeans;
    }

    public final void initDrawer() {
        // Locked closed so an edge swipe cannot open the drawer; only the clCatalog click opens
        // it.
        dlDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        dlDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Unlocked while open so the user can swipe it shut; closing locks it again.
                dlDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                dlDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        });

        dlDrawerLayoutCatalogView.setCatalogViewAction(new DrawerLayoutCatalogView.CatalogViewAction() {
            @Override
            public void onItemClick(CataloguesBean cataloguesBean) {
                if (dlDrawerLayout != null) {
                    dlDrawerLayout.closeDrawers();
                }

                if (cataloguesBean != null) {
                    // The reader starts 300 ms after closeDrawers, so the drawer begins closing
                    // before the next screen appears.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openChapter(cataloguesBean);
                        }
                    }, 300);

                }
            }

            private void openChapter(CataloguesBean cataloguesBean) {
                // The catalogue entry's chapter is passed as the reader's start position.
                ReadBookActivity.start(BookDetailActivity.this, bookDetail.getBookId(), cataloguesBean.chapter);
            }

            @Override
            public void onDetailClick() {
                if (dlDrawerLayout != null) {
                    dlDrawerLayout.closeDrawers();
                }

                if (bookDetailsList != null) {
                    // Opens a fresh detail screen for the centred banner book, under the same
                    // book_id key that initData reads.
                    int bookId = bookDetailsList.get(mBanner.getViewPager2().getCurrentItem()).getBookId();
                    Bundle bundle = new Bundle();
                    bundle.putInt("book_id", bookId);
                    NavigationUtils.startActivity(BookDetailActivity.this, BookDetailActivity.class, bundle);
                }
            }

        });
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void showEmptyErrorView(String message, String type) {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showEmptyView(message, type);
        // The retry button repeats the tag and status requests through onRetryClicked.
        emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClicked);
    }

    @Override
    public void hideEmptyErrorView() {

        MessageHelper.hideEmptyErrorView(this);
    }

    @Override
    public void bookCatalogData(int bookId, BookDetailCataloguesBean catalogue) {
        // Stored even when null, because onBookEvent redraws from this value.
        latestCatalogue = catalogue;

        //第一章展示 view
        // The catalogue is the one of the book on show, also after a swipe.
        showChapterOne(catalogue);
    }

    /**
     * 第一章展示
     */
    public final void showChapterOne(BookDetailCataloguesBean catalogue) {
        // Shows the first chapter's cached text as a preview. Every null or empty branch hides the
        // section. The book id comes from the centred banner page, so bookDetailsList must already
        // be set.
        if (catalogue != null) {
            this.catalogueBean = catalogue;
            if (catalogue.getCatalogues() != null) {
                List<CataloguesBean> mList = catalogue.getCatalogues();
                if (mList != null && mList.size() > 0) {
                    CataloguesBean mBean = mList.get(0);
                    int bookId = this.bookDetailsList.get(mBanner.getViewPager2().getCurrentItem()).getBookId();
                    // Only text already held by ChapterTextCache is shown; an empty result hides
                    // the preview.
                    String content = ChapterTextCache.getInstance().getChapterContent(bookId, mBean);
                    if (!TextUtils.isEmpty(content)) {
                        clChapterOneContent.setVisibility(View.VISIBLE);
                        tvContent.setText(content);
                    } else {
                        clChapterOneContent.setVisibility(View.GONE);
                    }
                } else {
                    clChapterOneContent.setVisibility(View.GONE);
                }
            } else {
                clChapterOneContent.setVisibility(View.GONE);

            }
        } else {
            clChapterOneContent.setVisibility(View.GONE);

        }
    }

    @Override
    public void setRecommend(LastReadRecommend recommend) {
        // The heading and refresh button are hidden when there are no items, but the adapter still
        // receives the list.
        if (recommend.getItems() == null || recommend.getItems().size() == 0) {
            tvSimilarBooks.setVisibility(View.GONE);
            llRefresh.setVisibility(View.GONE);
        } else {
            tvSimilarBooks.setVisibility(View.VISIBLE);
            llRefresh.setVisibility(View.VISIBLE);
        }
        similarAdapter.setList(recommend.getItems());
    }


    @Override
    public void onBackPressed() {

        // Back closes an open catalogue drawer first and leaves the screen only when the drawer is
        // already closed.
        if (dlDrawerLayout != null && !dlDrawerLayout.isDrawerOpen(dlDrawerLayoutCatalogView)) {
            super.onBackPressed();
        } else {
            if (dlDrawerLayout != null) {
                dlDrawerLayout.closeDrawers();
            }
        }

    }

    @Override
    public void onBookUnshelve() {
        // Replaces this screen with NotFoundBookActivity for the same id and finishes it.
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", Integer.parseInt(bookId));
        NavigationUtils.startActivity(Utils.getApp(), NotFoundBookActivity.class, bundle);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dlDrawerLayout != null) {
            dlDrawerLayout.closeDrawers();
        }
        if (dlDrawerLayoutCatalogView != null) {
            dlDrawerLayoutCatalogView.onDestroyView();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibilityGone();
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        // The loading state reuses the error view with an empty message and type "2".
        emptyErrorView.showEmptyView("", "2");
    }

    // 收藏状态
    public final void updateLikeState() {
        // svImage, the animation view, is hidden in both states; exactly one of the add and remove
        // icons shows.
        if (bookDetail.isOnBookshelf()) {
            svImage.setVisibility(View.GONE);
            ivLikeAdd.setVisibility(View.GONE);
            ivLikeDel.setVisibility(View.VISIBLE);
        } else {
            svImage.setVisibility(View.GONE);
            ivLikeAdd.setVisibility(View.VISIBLE);
            ivLikeDel.setVisibility(View.GONE);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();

        // Each resume resets noRefresh before the drawer can next be opened.
        noRefresh = false;
        if (bookDetail != null) {
            // The history lookup runs through the app's scheduler transformer. If the DAO returns
            // null, RxJava 2's fromCallable signals a NullPointerException, which the error
            // consumer prints, and progress stays unchanged.
            Observable.fromCallable(this::readHistory)
                    .compose(SchedulerProvider.getInstance().applySchedulers())
                    .subscribe(this::applyReadHistory, Throwable::printStackTrace);

        }
        // Runs only after a book list has arrived, and refreshes the book from the intent rather
        // than the centred banner page.
        if (hasBookData && !TextUtils.isEmpty(bookId)) {
            mPresenter.checkBookStatus(bookId);
            mPresenter.loadBatchUnlockButton(Integer.parseInt(bookId));
            mPresenter.loadCatalogues(Integer.parseInt(bookId));
        }
        Analytics.logEvent("work_click", "home");

    }

    private ReadHistoryBean readHistory() throws Exception {
        return ReadHistoryDao.getInstance().query(bookDetail.getBookId());
    }

    private void applyReadHistory(ReadHistoryBean readHistory) throws Exception {
        // Copies the stored reading position into bookDetail, so the start button and later reader
        // launches use it.
        bookDetail.setPercent(readHistory.getPercent());
        bookDetail.setProgress(readHistory.getProgress());
        tvStartRead.setText(bookDetail.getProgress() == 0 ? R.string.start_reading : R.string.continue_reading);
    }

    /**
     * Applies an unlock to bookDetail's own chapter list. Type 0 sets coinUnlocked to true, and
     * any other type sets it to false. Chapters are 1-based and inclusive: start 3, end 5 marks
     * indices 2, 3 and 4 free. The loop is skipped when start is 0 or less, or end is larger than
     * the list.
     */
    public final void applyUnlock(int chapterStart, int chapterEnd, int unlockType) {
        if (bookDetail == null)
            return;

        //修改解锁状态
        bookDetail.setCoinUnlocked(unlockType == 0);
        List<CataloguesBean> chapters = bookDetail.getCatalogues();
        if (chapterStart > 0 && chapters.size() >= chapterEnd) {
            for (int i = chapterStart; i <= chapterEnd; i++) {
                CataloguesBean chapter = chapters.get(i - 1);
                chapter.setFree(true);

            }
        }
    }


    private void onRefreshReadRequested(RefreshLayout smartRefreshLayout) {
        // finishRefresh(500) ends the pull indicator after 500 ms, so the gesture only launches
        // the reader at the saved progress.
        smartRefreshLayout.finishRefresh(500);
        if (bookDetail != null) {
            ReadBookActivity.start(this, bookDetail.getBookId(), bookDetail.getProgress());
        }
        Analytics.logEvent("work_click", "reading");
    }

    @Override
    public void showBatchUnlockButton(BatchUnlockButton unlockButton) {
        // Shown only when the server allows it and SpUtils does not report download as hidden; the
        // discount badge then follows isShowOff.
        if (unlockButton.isShowDownload() && !SpUtils.isDownloadHidden()) {
            downloadContainer.setVisibility(View.VISIBLE);
            ivDiscount.setVisibility(unlockButton.isShowOff() ? View.VISIBLE : View.GONE);
        } else {
            downloadContainer.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.llRefresh, R.id.fl_download_container, R.id.ivClose, R.id.tvStartRead, R.id.svImage, R.id.clCatalog, R.id.ivLikeAdd, R.id.ivLikeDel, R.id.ivShare, R.id.ivBannerClose, R.id.rlBanner})
    public void onViewClicked(View view) {
        // Clicks that isInvalidClick rejects are dropped before the switch.
        if (antiShakeUtils.isInvalidClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.fl_download_container:
                if (bookDetail != null) {
                    startActivity(new Intent(this, BatchUnlockActivity.class)
                            .putExtra("BatchUnlockActivity.booId", bookDetail.getBookId())
                            .putExtra("BatchUnlockActivity.startChapter", 1));
                }
                break;
            case R.id.ivClose:
                finish();
                break;
            case R.id.svImage:
                if (bookDetail != null) {
                    mPresenter.removeFromBookshelf(String.valueOf(bookDetail.getBookId()));
                }
                // The icons switch at once, before the presenter reports back; onBookShelfChanged
                // then updates the shelf flag.
                ivLikeAdd.setVisibility(View.VISIBLE);
                svImage.setVisibility(View.GONE);
                break;
            case R.id.ivLikeAdd: // 点击收藏
                if (bookDetail != null) {
                    mPresenter.addToBookshelf(String.valueOf(bookDetail.getBookId()));
                }
                svImage.setVisibility(View.VISIBLE);
                ivLikeAdd.setVisibility(View.GONE);
                // prepare runs again before each play so the animation can replay on repeated
                // taps.
                likeAnimator.prepare();
                likeAnimator.play("praise");
                Analytics.logEvent("work_click", "addBook");
                break;
            case R.id.ivLikeDel:    //点击取消收藏
                if (bookDetail != null) {
                    mPresenter.removeFromBookshelf(String.valueOf(bookDetail.getBookId()));
                }
                svImage.setVisibility(View.GONE);
                ivLikeAdd.setVisibility(View.VISIBLE);
                ivLikeDel.setVisibility(View.GONE);
                break;
            case R.id.tvStartRead:  // 开始阅读
                if (bookDetail != null) {
                    ReadBookActivity.start(this, bookDetail.getBookId(), bookDetail.getProgress());
                }
                Analytics.logEvent("work_click", "reading");
                break;
            case R.id.clCatalog:
                // The drawer opens only after a catalogue has loaded into catalogueBean.
                if (bookDetail != null && catalogueBean != null) {
                    dlDrawerLayoutCatalogView.setInfo(noRefresh, bookDetail, catalogueBean.getCatalogues());
                    dlDrawerLayout.openDrawer(GravityCompat.START);
                }
                break;
            case R.id.ivShare:
                if (bookDetail != null) {
                    new XShare.Builder(this)
                            .setBook(bookDetail)
                            .build().show();
                }
                break;
            case R.id.ivBannerClose:
                // The closed flag persists through BannerPrefs, and bindBookDetail checks it for
                // every later book.
                BannerPrefs.getInstance().setBannerClosed(true);
                rlBanner.setVisibility(View.GONE);
                break;
            case R.id.rlBanner:    // 点击Banner
                if (discoverBanner != null && !TextUtils.isEmpty(discoverBanner.getCmd())) {
                    SchemeRouter.route(this, discoverBanner.getCmd());
                }
                break;
            case R.id.llRefresh:
                // Reloads recommendations for the intent's book id, not the centred banner book.
                mPresenter.loadRecommend(String.valueOf(bookId));
                break;
        }
    }

    private void onRetryClicked(View view) {
        // Repeats only the tag and status requests, not the recommendation or unlock-button
        // requests.
        if (antiShakeUtils.isInvalidClick(view)) {
            return;
        }
        showLoadingDialog();
        mPresenter.loadCategoryTags(bookId);
        mPresenter.checkBookStatus(bookId);
    }

    @Override
    public boolean isSupportEventBus() {
        // Opts this screen into event-bus delivery for the @Subscribe handlers below.
        return true;
    }

    public final void initSimilarAdapter() {
        similarAdapter = new SimilarBookAdapter(recommendList);
        recommendRecyclerView.setAdapter(similarAdapter);
        similarAdapter.setOnItemClickListener((adapter, view, position) -> {
            // getItemOrNull returns null for a position outside the data, and that tap is ignored.
            LastReadRecommend.LastReadRecommendItem lastReadRecommendItem = (LastReadRecommend.LastReadRecommendItem) adapter.getItemOrNull(position);
            if (lastReadRecommendItem == null) {
                return;
            }
            Bundle bundle1 = new Bundle();
            bundle1.putInt("book_id", lastReadRecommendItem.getBookId());
            NavigationUtils.startActivity(Utils.getApp(), BookDetailActivity.class, bundle1);
            Analytics.logEvent("work_click", "similarBook");
        });
    }

    @Subscribe(sticky = true,
            threadMode = ThreadMode.MAIN)
    public void onBookEvent(BookEvent event) {
        // Sticky, so the last posted BookEvent is also delivered on registration. Before a list is
        // loaded the id is 0, and the event's string id is compared with "0".
        int bookId = bookDetailsList != null ? bookDetailsList.get(mBanner.getViewPager2().getCurrentItem()).getBookId() : 0;
        if (event.bookId.equals(String.valueOf(bookId))) {
            showChapterOne(latestCatalogue);
        }
    }


    @Subscribe(sticky = true,
            threadMode = ThreadMode.MAIN)
    public void onBookUnlockEvent(BookUnlockEvent event) {
        // Compares against the intent's book id; being sticky, an unlock posted earlier is applied
        // when this screen registers.
        if (Integer.parseInt(bookId) == event.bookId) {
            applyUnlock(event.getStartChapter(), event.getEndChapter(), event.getUnlockType());
        }
    }


    @Override
    public void saveAccountInfo(LoginResultBean resultBean, boolean first) {
        // Account callbacks pass this activity to AccountUtils and MessageHelper.
        AccountUtils.saveAccountInfo(this, resultBean, first);
    }


    @Override
    public String getUserToken() {
        return AccountUtils.getUserToken(this);
    }

    public boolean isLogin() {
        return AccountUtils.isLogin(this);
    }


    @Override
    public void showMessage(String message) {
        MessageHelper.showMessage(this, message);
    }

    @Override
    public void showMessage(int resId) {
        MessageHelper.showMessage(this, resId);
    }

    @Override
    public void showMessage(String message, int type) {
        MessageHelper.showMessage(this, message, type);
    }

    /**
     * 书架状态变更回调，更新UI
     */
    @Override
    public void onBookShelfChanged(boolean success, AddBookshelf addBookBean) {
        // The shelf flag takes the success value directly; a message or dialog appears only on
        // success.
        if (this.bookDetail != null) {   // 设置收藏状态
            this.bookDetail.setOnBookshelf(success);
        }
        if (success) {
            // A missing award or an amount of 0 or less shows a plain toast; a positive amount
            // shows the coin dialog.
            if (addBookBean == null || addBookBean.getAwardAmount() <= 0) {
                showMessage(R.string.add_library_success);
            } else {
                Analytics.logEvent("EarnBonus_Click", "AddToLibrary_task");
                showAddLibraryDialog(addBookBean.getAwardAmount());
            }
        }
    }

    public void showAddLibraryDialog(int coin) {
        // Built once; the title is set to each award's coin amount.
        if (libraryDialog == null) {
            // Built once with the first amount; the line after the builder resets the title, so
            // repeat awards show their own coin count. The tv_left handler does nothing.
            libraryDialog = new MyCustomDialog.Builder(this, R.style.translate_no_tittle_dialog)
                    .setContentResId(R.layout.dialog_coin_award)
                    .setText(R.id.tv_title, getResources().getString(R.string.added_to_library_award_n_bonus, coin))
                    .setText(R.id.tv_left, getResources().getString(R.string.ok))
                    .setText(R.id.tv_understand, getResources().getString(R.string.check))
                    .setViewClick(R.id.tv_left, (viewHolder, baseDialog) -> {

                    }).setViewClick(R.id.tv_understand, (viewHolder, baseDialog) -> {
                        openWelfarePage(viewHolder, baseDialog);
                    })
                    .setWidth(305).setHeight(0).build();
        }
        ((TextView) libraryDialog.findViewById(R.id.tv_title)).setText(getResources().getString(R.string.added_to_library_award_n_bonus, coin));
        DialogUtils.show(libraryDialog);
    }

    private void openWelfarePage(View viewHolder, View baseDialog) {
        // Opens the welfare page of the app's web base with its navigation hidden.
        NavigationUtils.openUrl(this, AppConfig.WEB_BASE_URL + "#/welfareNew?hideNav=1");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddToLibraryEvent(AddBookshelfEvent event) {
        // Not sticky: keeps the like icons in sync when another screen changes the shelf state of
        // this same book.
        if (bookDetail != null && bookDetail.getBookId() == event.bookId) {
            bookDetail.setOnBookshelf(event.onBookshelf);
            updateLikeState();
        }
    }
}
