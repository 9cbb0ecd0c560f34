/*
 * Top-level discover screen. The presenter supplies the tab list, and showData creates one
 * DiscoverIndexFragment per tab and links the MagicIndicator to the ViewPager. A repeating
 * treasure-chest animation on the welfare icon is driven by handler, firstTask and secondTask. It
 * starts from onVisible or showData and stops in onInvisible. The inbox red dot follows the unread
 * count and push events, and the header clicks navigate and log analytics events.
 */
package com.teltavik.manga.page.discover;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.manga.R;
import com.teltavik.manga.base.adapter.OnTabClickListener;
import com.teltavik.manga.base.adapter.TabPagerAdapter;
import com.teltavik.manga.base.analytics.Analytics;
import com.teltavik.manga.base.config.AppConfig;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.tracking.TrackingManager;
import com.teltavik.manga.base.utils.LikeAnimator;
import com.teltavik.manga.base.utils.NavigationUtils;
import com.teltavik.manga.base.utils.PushUtils;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.base.view.MessageHelper;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.discover.adapter.TabNavigatorAdapter;
import com.teltavik.manga.page.discover.bean.DiscoverModel;
import com.teltavik.manga.page.discover.bean.DiscoverTabNameBean;
import com.teltavik.manga.page.discover.contract.DiscoverTabPresenterApi;
import com.teltavik.manga.page.discover.contract.DiscoverTabView;
import com.teltavik.manga.page.discover.mvp.DiscoverTabPresenter;
import app.common.event.PushMessageEvent;
import com.teltavik.manga.page.mine.InboxActivity;
import com.teltavik.manga.page.search.SearchActivity;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverTabFragment extends BaseMvpFragment<DiscoverTabPresenterApi> implements DiscoverTabView, OnTabClickListener {

    public TabPagerAdapter pagerAdapter;
    public ArrayList<String> tabNames;
    @BindView(R.id.ll_content)
    public View llContent;
    @BindView(R.id.tab_indicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.vp_container)
    public ViewPager mVpContainer;

    @BindView(R.id.iv_welfare)
    public ImageView mIvWelfare;

    @BindView(R.id.svgaImage)
    public SVGAImageView mSvgaImage;

    @BindView(R.id.v_inbox_red_dot)
    public View vInboxRedDot;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;
    /**
     * Rebuilt whenever a cycle starts. handleMessage and secondTask use whichever instance was
     * created last.
     */
    public LikeAnimator treasureManager;
    /**
     * Set by lazyLoad and cleared by the next onVisible. It keeps onVisible from starting a cycle
     * during the load that lazyLoad begins, leaving that start to showData.
     */
    public boolean isStopped = false;

    /**
     * -1 means no value is cached under "push_message_type". In that case onVisible asks the
     * presenter to load it from the push id.
     */
    public int pushMessageType = -1;

    @Override
    public void onVisible() {
        super.onVisible();
        if (!isStopped) {
            // Only a visibility change that follows no lazyLoad starts the cycle here. Any
            // exception during setup is printed and swallowed, so the rest of onVisible still
            // runs.
            try {
                treasureManager = new LikeAnimator(getActivity(), mSvgaImage, mIvWelfare);
                mSvgaImage.setVisibility(View.VISIBLE);
                mIvWelfare.setVisibility(View.GONE);
                treasureManager.prepare();
                handler.postDelayed(firstTask, 500);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isStopped = false;
        pushMessageType = SpUtils.getInt("push_message_type", -1);
        if (pushMessageType == -1) {
            presenter.loadPushMessage(PushUtils.getPushId(), false);
        } else {
            presenter.setPushMessageType(pushMessageType);
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // removeCallbacksAndMessages(null) alone clears both tasks and any pending play messages,
        // which ends the animation cycle.
        handler.removeCallbacks(firstTask);
        handler.removeCallbacks(secondTask);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discover_tab;
    }

    @Override
    public DiscoverTabPresenterApi createPresenter() {
        return new DiscoverTabPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // 在fragment中开始布局时的初始化工作
    @Override
    public void initView(View view) {
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        // Top padding equal to the status bar height keeps the content below the status bar.
        llContent.setPadding(0, statusBarHeight, 0, 0);
        initTracking();
    }

    public final void initTracking() {
        TrackingManager.getInstance().init();
    }

    @Override
    public EmptyErrorView getErrorView(){
        return emptyErrorView;
    }


    @Override
    public void showData(DiscoverModel discoverModel) {

        // Entry i of the list becomes both tab name i and page i. onTabClick relies on this index
        // match.
        List<DiscoverTabNameBean> tabNameList = discoverModel.getHomepageNameList();
        tabNames = new ArrayList<>();

        List<Fragment> fragments = new ArrayList<>();
        for(int i = 0; i < tabNameList.size(); i++) {
            DiscoverTabNameBean discoverTabNameBean = tabNameList.get(i);
            tabNames.add(discoverTabNameBean.getHomepageName());
            Fragment fragment = DiscoverIndexFragment.newInstance(discoverTabNameBean.getHomepageCode());
            fragments.add(fragment);
        }

        // The navigator is built with the application context, not the fragment's.
        CommonNavigator commonNavigator = new CommonNavigator(Utils.getApp());
        commonNavigator.setAdapter(new TabNavigatorAdapter(tabNames, this));
        mIndicator.setNavigator(commonNavigator);

        // 1. create adapter
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        mVpContainer.setAdapter(pagerAdapter);
        // 2. keep every page loaded
        mVpContainer.setOffscreenPageLimit(fragments.size());
        // 3. ViewPager binding MagicIndicator
        ViewPagerHelper.bind(mIndicator, mVpContainer);

        treasureManager = new LikeAnimator(getActivity(), mSvgaImage, mIvWelfare);
        mSvgaImage.setVisibility(View.VISIBLE);
        mIvWelfare.setVisibility(View.GONE);
        treasureManager.prepare();
        // A cycle already running (from onVisible or an earlier load) is stopped first.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(firstTask, 500);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushMessageEvent event) {
        // Any push event shows the dot. refreshNoReadMessageCount can hide it again when the count
        // is 0.
        vInboxRedDot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabClick(View view, int index) {
        mVpContainer.setCurrentItem(index);
        // Logged as the tab's name followed by "_Tab", for example "Hot_Tab".
        String tabName = tabNames.get(index);
        Analytics.logEvent("discover_click", tabName + "_Tab");
    }

    @OnClick({R.id.tv_search, R.id.iv_welfare ,R.id.cl_message})
    public void onViewClicked(View view) {
        // Ignores clicks that the shared anti-shake check rejects. The welfare icon also passes
        // through NavigationUtils.isFastClick.
        if (antiShakeUtils.isInvalidClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_message:
                // Opening the inbox stores false under "is_first_discover_push_message_started"
                // before starting InboxActivity.
                SpUtils.put("is_first_discover_push_message_started", Boolean.FALSE);
                NavigationUtils.startActivity(getContext(), InboxActivity.class);
                Analytics.logEvent("discover_click", "message");
                Analytics.logEvent("discover_click", "DiscoverInbox");
                break;
            case R.id.iv_welfare:
                if (NavigationUtils.isFastClick()) {
                    return;
                }
                // Opens the welfare page of the web base URL, with its navigation bar hidden by
                // the hideNav=1 query.
                String pageUrl = AppConfig.WEB_BASE_URL + "#/welfareNew?hideNav=1";
                NavigationUtils.openUrl(getContext(), pageUrl);
                Analytics.logEvent("discover_click", "earnBonus");
                break;
            case R.id.tv_search:
                NavigationUtils.startActivity(getContext(), SearchActivity.class);
                Analytics.logEvent("discover_click", "search");
                break;
        }
    }

    @Override
    public void refreshNoReadMessageCount(int count) {
        vInboxRedDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Marks that this load will end in showData, which starts the animation, so the next
        // onVisible skips its own start.
        isStopped = true;
    }

    @Override
    public boolean isEventBusEnabled() {
        // This fragment never registers itself with EventBus. Returning true here is its only
        // opt-in to events such as the one onPushEvent receives.
        return true;
    }

    private void retryLoad(View v) {
        showLoadingDialog();
        // Retrying fetches the tab list again rather than a single page.
        presenter.fetchTabs();
    }

    @Override
    public void showEmptyErrorView(final String reason, final String code) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showEmptyView(reason, code);
            emptyErrorView.getBtnAction().setOnClickListener(v -> {
                retryLoad(v);
            });
        }
    }

    @Override
    public void hideEmptyErrorView() {
        MessageHelper.hideEmptyErrorView(this);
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
    public void showMessage(int resId) {
        MessageHelper.showMessage(this, resId);
    }

    @Override
    public void showMessage(String text, int millisecond) {
        MessageHelper.showMessage(this, text, millisecond);
    }

    /**
     * Starts one cycle. Traced from a post at t=0: it plays at 500 ms, secondTask runs at 10500
     * and plays at once, and firstTask plays again at 11000. The pattern then repeats every 10.5
     * s.
     */
    public Runnable firstTask = new Runnable() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.arg1 = 1;
            handler.sendMessage(msg);
        }
    };
    public Runnable secondTask = new Runnable() {
        @Override
        public void run() {
            // A null view means the layout is unbound. Nothing is reposted in that case, so the
            // cycle ends.
            if (mSvgaImage != null) {
                mSvgaImage.setVisibility(View.VISIBLE);
                mIvWelfare.setVisibility(View.GONE);
                treasureManager.prepare();

                handler.postDelayed(firstTask, 500);

                // The arg1 value 2 plays immediately without scheduling anything. The firstTask
                // posted above plays 500 ms later and schedules the next round.
                Message msg2 = new Message();
                msg2.arg1 = 2;
                handler.sendMessage(msg2);
            }
        }
    };
    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // The arg1 value 1 plays and schedules secondTask 10 s later. This keeps the cycle
                // going until onInvisible clears the queue.
                case 1:
                    treasureManager.play("treasure_chest");
                    handler.postDelayed(secondTask, 10000);
                    break;
                case 2:
                    treasureManager.play("treasure_chest");
                    break;
            }
        }
    };
}
