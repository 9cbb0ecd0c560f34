package com.teltavik.manga.page.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.teltavik.manga.R;
import app.core.common.base.adapter.BaseFragmentPagerAdapter;
import com.teltavik.manga.base.account.AccountUtils;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.base.router.SchemeRouter;
import com.teltavik.manga.base.utils.ImageLoader;
import com.teltavik.manga.base.utils.NavigationUtils;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.base.utils.ToastUtils;
import com.teltavik.manga.base.widgets.TabViewPager;
import com.teltavik.manga.kotlin.widget.URLSVGAImageView;
import com.teltavik.manga.page.discover.RecommendActivity;
import com.teltavik.manga.page.library.LibraryFragment;
import com.teltavik.manga.page.main.datasource.PopBean;
import com.teltavik.manga.page.main.datasource.TabBean;
import com.teltavik.manga.page.main.datasource.TabFactory;
import com.teltavik.manga.page.main.mvp.MainPresenter;
import com.teltavik.manga.page.main.widget.RecommendView;
import com.teltavik.manga.page.main.widget.TabButton;
import com.teltavik.manga.page.welcome.mvp.WelcomePresenter;

import app.account.model.CloseRecommendEvent;
import app.common.api.ApiManager;
import app.home.popup.PopPresenter;
import app.home.popup.PopView;
import app.manga.common.page.welcome.view.WelcomeView;
import app.welcome.dialog.WelcomeBackDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher: the four tabs (library, discover, genres, mine). A new install is signed in as a
 * guest first; then the welcome-back reward, the pop window and the continue-reading overlay show
 * when the server has them. Back asks to be pressed twice before leaving.
 */
public class MainActivity extends BaseMvpActivity<PopPresenter> implements PopView {

    /**
     * Intent extras read by handleIntent. The tab is an index into the four tab pages.
     */
    public static final String EXTRA_TAB = "tab";
    public static final String EXTRA_REGISTER = "register";
    public static final String EXTRA_AWARD = "award";
    public static final String EXTRA_LINK = "link";
    /** A second back press within this many milliseconds leaves. */
    public static final long EXIT_MILLIS = 2000;

    public TabViewPager fgContainer;
    public TabLayout tlMainTap;
    public AppCompatImageView ivSuspensionCover;
    public ConstraintLayout clCloseCover;
    public AppCompatImageView ivClose;
    public AppCompatImageView ivCloseCover;
    public URLSVGAImageView ivCloseSVGCover;
    public RecommendView recommend_view;
    public RelativeLayout frame_touch;

    public final List<Fragment> fragments = new ArrayList<>();
    public WelcomePresenter guestPresenter;
    /** The pop window shown (or behind the floating entry), or null. */
    public PopBean.ItemsBean popItem;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always toasts.
     */
    public long lastBackMillis;

    /** Opens the main screen on a tab (0 library, 1 discover, 2 genres, 3 mine). */
    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TAB, tab);
        // With CLEAR_TOP and SINGLE_TOP, a running MainActivity is reused and gets onNewIntent
        // instead of a second screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Opens the main screen after a login: a new account hears of its award, and a deferred app
     * link, when there is one, opens on top.
     */
    public static void start(Context context, boolean register, int awardBonus, Uri appLink) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_REGISTER, register);
        intent.putExtra(EXTRA_AWARD, awardBonus);
        // appLink may be null, and then nothing is routed.
        intent.putExtra(EXTRA_LINK, appLink);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {
        ivClose.setOnClickListener(v -> closePopWindow());
        ivCloseCover.setOnClickListener(v -> onPopClick());
        ivCloseSVGCover.setOnClickListener(v -> onPopClick());
        ivSuspensionCover.setOnClickListener(v -> onPopClick());
    }

    /** Without a session the presenter waits for the guest login. */
    @Override
    public PopPresenter createPresenter() {
        // A null presenter is what makes onAfterCreate start the guest login.
        return AccountUtils.isLogin(this) ? new MainPresenter(this) : null;
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    @Override
    public void onAfterCreate() {
        if (mPresenter != null) {
            onSignedIn(false);
            return;
        }
        guestPresenter = new WelcomePresenter(new WelcomeView() {
            @Override
            public void onLoginSuccess(LoginResultBean loginInfo, int type) {
                // Attached by hand, because createPresenter returned null and nothing attached a
                // presenter.
                mPresenter = new MainPresenter(MainActivity.this);
                mPresenter.attachView(MainActivity.this);
                onSignedIn(true);
                // The login that made the account opens the first-start recommendation page.
                if (SpUtils.getBoolean(MainActivity.this, AccountUtils.KEY_FIRST_LOGIN, false)) {
                    NavigationUtils.startActivity(MainActivity.this, RecommendActivity.class);
                }
            }

            @Override
            public void hideLoading() {
            }
        });
        guestPresenter.attachView(this);
        guestPresenter.login(null, WelcomePresenter.TYPE_GUEST);
    }

    /**
     * Builds the tabs, then asks for the welcome-back reward (the pop window follows it) and, for
     * an account that has read before, the continue-reading overlay.
     */
    public void onSignedIn(boolean newGuest) {
        // Tabs must exist before handleIntent, which picks a tab by index into fragments.
        setUpTabs();
        handleIntent(getIntent());
        mPresenter.loadPopWindow();
        // A new guest has read nothing, so the continue-reading overlay is not asked for.
        if (!newGuest) {
            recommend_view.loadRecommendData();
        }
    }

    public void setUpTabs() {
        String[] names = {getString(R.string.tab_library), getString(R.string.tab_discover),
                getString(R.string.tab_genres), getString(R.string.tab_mine)};
        int[] images = {R.drawable.tab_library, R.drawable.tab_discover, R.drawable.tab_genres, R.drawable.tab_mine};
        List<TabButton> buttons = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Pair<TabButton, Fragment> tab = createTab(new TabBean(i, images[i], names[i]));
            buttons.add(tab.first);
            // A tab without a page of its own shows an empty one.
            fragments.add(tab.second != null ? tab.second : new Fragment());
        }
        // All four pages are kept alive, so switching tabs never recreates them.
        fgContainer.setOffscreenPageLimit(fragments.size());
        fgContainer.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        tlMainTap.setupWithViewPager(fgContainer);
        for (int i = 0; i < buttons.size(); i++) {
            // setupWithViewPager made one tab per page, in the same order as buttons, so
            // getTabAt(i) is never null here.
            tlMainTap.getTabAt(i).setCustomView(buttons.get(i));
        }
    }

    /** One tab's button and page, as TabFactory builds them. */
    public Pair<TabButton, Fragment> createTab(TabBean bean) {
        return TabFactory.createTabButtonAndFragment(getLayoutInflater(), bean, tlMainTap);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Before sign-in there are no tabs. The intent stored just above is then handled by
        // onSignedIn.
        if (!fragments.isEmpty()) {
            handleIntent(intent);
        }
    }

    /** Selects the tab asked for; after a login, tells the award and opens the app link. */
    public void handleIntent(Intent intent) {
        int tab = intent.getIntExtra(EXTRA_TAB, -1);
        // A missing tab (-1) or one out of range leaves the current tab as it is.
        if (tab >= 0 && tab < fragments.size()) {
            fgContainer.setCurrentItem(tab, false);
        }
        int award = intent.getIntExtra(EXTRA_AWARD, 0);
        if (intent.getBooleanExtra(EXTRA_REGISTER, false) && award > 0) {
            ToastUtils.show(getString(R.string.new_account_award, award));
        }
        Uri link = intent.getParcelableExtra(EXTRA_LINK);
        if (link != null) {
            SchemeRouter.route(this, link.toString());
        }
        // Register and link are removed, so handling the same intent again neither repeats the
        // toast nor routes twice. The award stays, but it only shows with register.
        intent.removeExtra(EXTRA_REGISTER);
        intent.removeExtra(EXTRA_LINK);
    }

    /**
     * The first pop window shows over the screen; its image is an SVGA animation when the link
     * names one.
     */
    @Override
    public void setPopWindow(List<PopBean.ItemsBean> items) throws java.net.MalformedURLException {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Only the first window is shown; the others are ignored.
        popItem = items.get(0);
        // The image link's ending decides the view. A null image goes to ImageLoader.
        if (popItem.getImg() != null && popItem.getImg().endsWith(".svga")) {
            ivCloseCover.setVisibility(View.GONE);
            ivCloseSVGCover.setVisibility(View.VISIBLE);
            // A link that is not a valid URL throws MalformedURLException to the caller after the
            // views have already switched.
            ivCloseSVGCover.load(new URL(popItem.getImg()));
        } else {
            ivCloseSVGCover.setVisibility(View.GONE);
            ivCloseCover.setVisibility(View.VISIBLE);
            ImageLoader.load(this, ivCloseCover, popItem.getImg());
        }
        clCloseCover.setVisibility(View.VISIBLE);
    }

    /** The welcome-back reward; the pop window is asked for once it closes. */
    @Override
    public void showWelcomeBack(int rewardCoins) {
        WelcomeBackDialog dialog = new WelcomeBackDialog(this);
        // Any dismissal, by button or back, tells the presenter, which then asks for the pop
        // window.
        dialog.setOnDismissListener(d -> {
            if (mPresenter != null) {
                mPresenter.onPopClosed();
            }
        });
        dialog.showWithReward(rewardCoins);
    }

    /** A closed pop window stays reachable from its floating entry. */
    public void closePopWindow() {
        clCloseCover.setVisibility(View.GONE);
        if (popItem != null) {
            // The floating entry shows only while there is a window to reopen.
            ivSuspensionCover.setVisibility(View.VISIBLE);
        }
    }

    /** Reports the click and opens the pop window's link. */
    public void onPopClick() {
        if (popItem == null) {
            return;
        }
        // Kept in a local, because popItem is cleared below before the route uses it.
        PopBean.ItemsBean item = popItem;
        // The click report's answer is ignored, and a failure is only printed. The link opens
        // either way.
        ApiManager.getInstance().getApi().clickSplashWindow(String.valueOf(item.getId()))
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(response -> {
                }, Throwable::printStackTrace);
        clCloseCover.setVisibility(View.GONE);
        ivSuspensionCover.setVisibility(View.GONE);
        // Cleared so that neither the floating entry nor back brings this window back.
        popItem = null;
        SchemeRouter.route(this, item.getCmd());
    }

    /**
     * The continue-reading overlay shows a picture of the discover page behind it.
     */
    public void setRecommendViewBg(View content) {
        // A view not laid out yet has zero size, and createBitmap throws for a zero width or
        // height.
        if (content.getWidth() <= 0 || content.getHeight() <= 0) {
            return;
        }
        // At 4 bytes a pixel, a 1080×2340 view takes 1080 × 2340 × 4 = 10,108,800 bytes, about 10
        // MB.
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        // The previous picture is recycled to free that memory. One that is already recycled is
        // skipped.
        if (recommend_view.bitmap != null && !recommend_view.bitmap.isRecycled()) {
            recommend_view.bitmap.recycle();
        }
        recommend_view.bitmap = bitmap;
        ((ImageView) recommend_view.findViewById(R.id.image_cover)).setImageBitmap(bitmap);
    }

    /** A book opened from the continue-reading overlay closes it. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendRead(CloseRecommendEvent event) {
        // Only a true value closes the overlay.
        if (event.value) {
            recommend_view.release();
        }
    }

    /**
     * Back first closes what covers the tabs (the pop window, the overlay, the library's edit
     * mode); then it asks to be pressed again within two seconds before leaving.
     */
    @Override
    public void onBackPressed() {
        // Order matters: the pop window, then the overlay, then the library's edit mode, and only
        // then the exit check.
        if (clCloseCover.getVisibility() == View.VISIBLE) {
            closePopWindow();
            return;
        }
        if (recommend_view.getVisibility() == View.VISIBLE) {
            recommend_view.release();
            return;
        }
        // The instanceof check covers tab 0 being a plain empty Fragment.
        if (!fragments.isEmpty() && fgContainer.getCurrentItem() == 0 && fragments.get(0) instanceof LibraryFragment) {
            LibraryFragment library = (LibraryFragment) fragments.get(0);
            if (library.shelfAdapter != null && library.shelfAdapter.isEditMode()) {
                library.onBackPressed();
                return;
            }
        }
        long now = System.currentTimeMillis();
        // Example: presses at 0 and 1500 ms leave. At 0 and 2500 ms the second press toasts again
        // and restarts the count. Exactly 2000 ms apart leaves.
        if (now - lastBackMillis > EXIT_MILLIS) {
            lastBackMillis = now;
            ToastUtils.show(R.string.press_again_to_exit);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The overlay is released before super, so it goes with the screen.
        recommend_view.release();
        super.onDestroy();
    }
}
