/*
 * Drives the account page: the profile header, the coin, bonus and pass card balances, membership
 * and VIP state, a promotional banner, an inbox dot and a set of entries that open other screens.
 * The binding class fills the @BindView fields, then initView pads the header and builds the
 * banner. Each time the page becomes visible, the presenter reloads the account and then either
 * the unread count or the new messages for a stored push type. refreshUserInfo redraws the profile
 * from SpUtils whenever an AccountChangeEvent arrives. Taps reach onViewClicked, which dispatches
 * on the view id.
 */
package com.teltavik.manga.page.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.kotlin.ui.mine.PassCardHistoryActivity;
import com.teltavik.manga.kotlin.ui.mine.RedeemActivity;
import com.teltavik.manga.kotlin.ui.mine.dialog.PassCardTipsDialog;
import com.teltavik.manga.page.author.view.activity.AuthorWritingActivity;
import com.teltavik.manga.page.author.view.activity.BecomeAnAuthorActivity;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.mine.bean.DayCoinsModel;
import com.teltavik.manga.page.mine.mvp.MinePresenter;
import com.teltavik.manga.page.preferences.RdPreferenceActivity;
import com.teltavik.manga.page.welcome.WelcomeActivity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

import shared.helper.common.util.BookUnlockUtils;
import shared.utils.android.helper.DensityUtils;
import com.teltavik.manga.base.config.AppConfig;
import com.teltavik.manga.base.router.SchemeRouter;
import com.teltavik.reader.common.track.AnalyticsEvent;
import com.teltavik.manga.base.analytics.Analytics;
import com.teltavik.reader.common.track.EventTracker;
import app.novel.core.common.util.BookDefaults;
import com.teltavik.manga.base.utils.DateUtils;
import com.teltavik.manga.base.utils.ImageLoader;
import shared.app.core.base.util.MessageTypes;
import com.teltavik.manga.base.utils.NavigationUtils;
import com.teltavik.manga.base.utils.SpUtils;
import shared.app.core.feature.discover.banner.BannerHolder;
import shared.app.core.feature.discover.banner.BannerHolderCreator;
import shared.app.core.feature.mine.dialog.DayCoinsDialog;
import app.mine.list.DailyTaskHelper;
import app.common.event.PushMessageEvent;
import app.common.event.AccountChangeEvent;
import shared.app.core.feature.mine.contract.MinePresenterContract;
import shared.app.core.feature.mine.contract.MineViewContract;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class MineFragment extends BaseMvpFragment<MinePresenterContract> implements MineViewContract {

    /**
     * This is refreshed from preferences on every onVisible and read only there. Its value picks
     * which of the two presenter loads runs.
     */
    public int pushMessageType = -1;
    @BindView(R.id.ll_header)
    public View llHeader;
    @BindView(R.id.banner)
    public BannerViewPager<DiscoverBannerBean, BannerHolder> mBanner;

    @BindView(R.id.banner_indicator)
    public DrawableIndicator mBannerIndicator;

    @BindView(R.id.iv_banner_close)
    public ImageView ivBannerClose;

    @BindView(R.id.iv_avatar)
    public AppCompatImageView ivAvatar;
    @BindView(R.id.tv_account)
    public TextView tvAccount;
    @BindView(R.id.tv_login_hint)
    public TextView tvLoginHint;
    @BindView(R.id.iv_login_enter)
    public ImageView ivLoginEnter;
    @BindView(R.id.tv_coins_count)
    public TextView tvCoinsCount;
    @BindView(R.id.tv_bonus_count)
    public TextView tvBonusCount;
    @BindView(R.id.tv_pass_card_count)
    public TextView tvPassCardCount;
    @BindView(R.id.empty_error_view)
    public EmptyErrorView emptyErrorView;
    @BindView(R.id.iv_vip)
    public ImageView ivVip;
    @BindView(R.id.tv_expire_time)
    public TextView tvExpireTime;
    @BindView(R.id.tv_bonus_to_collected)
    public TextView tvBonusToCollected;
    @BindView(R.id.v_inbox_red_dot)
    public View vInboxRedDot;
    @BindView(R.id.tvBecomeAnAuthor)
    public TextView tvBecomeAnAuthor;
    @BindView(R.id.ll_membership)
    public LinearLayoutCompat llMembership;

    /**
     * Both flags are cached by refreshUserInfo and later read by onViewClicked. They decide login
     * versus profile, and becoming an author versus writing. Both stay false until the first
     * refresh.
     */
    public boolean isVisitor;
    public boolean isAuthor;

    @Override
    public void refreshNoReadMessageCount(int count) {
        // Any positive count shows the dot. Zero or a negative count hides it with GONE, so it
        // takes no space. For example, 3 shows the dot and 0 hides it.
        vInboxRedDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {
        int statusBarHeight = ImmersionBar.getStatusBarHeight(requireActivity());
        // The header is padded down by the status bar height so that its content starts below the
        // bar.
        llHeader.setPadding(0, statusBarHeight, 0, 0);
        initBanner();

        llMembership.setVisibility(View.VISIBLE);
    }

    public final void initBanner() {
        // 2.5 dp is converted to pixels and used as the gap between the indicator drawables.
        int dimension = DensityUtils.dp2px(2.5f);
        mBannerIndicator.setIndicatorDrawable(R.drawable.ic_bannner_indicator_normal,
                R.drawable.ic_bannner_indicator_seleted);
        mBannerIndicator.setIndicatorGap(dimension);
        // The banner's context is cast to ComponentActivity so the banner follows that activity's
        // lifecycle. The views must be inflated with such a context, or this cast throws
        // ClassCastException.
        mBanner.setLifecycleRegistry(((ComponentActivity) mBanner.getContext()).getLifecycle());
        mBanner.setIndicatorView(mBannerIndicator);
        mBanner.setHolderCreator(new BannerHolderCreator());
        mBanner.setOnPageClickListener(this::onBannerClick);
        // create runs after every setter, so the banner is built with its indicator, holder
        // creator and click listener already in place.
        mBanner.create();
    }

    @Override
    public MinePresenterContract createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    public void showEmptyErrorView(String title, String content) {
        // The field is null after unbind, so a late call does nothing.
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.setShowActionText();
            emptyErrorView.setActionText(R.string.refresh);
            emptyErrorView.setEmptyImageResource(R.drawable.ic_network_error);
            emptyErrorView.showEmptyView(title, content);
            // The retry button reloads the account through onErrorRetryClick.
            emptyErrorView.getBtnAction().setOnClickListener(this::onErrorRetryClick);
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The account reload is skipped when there is no presenter yet.
        if (presenter != null) {
            presenter.loadAccount();
        }
        // -1 means no stored push message type
        pushMessageType = SpUtils.getInt("push_message_type", -1);
        // With no stored type the unread count covers the default type; otherwise the stored
        // type's new messages are fetched.
        if (-1 == pushMessageType) {
            presenter.loadUnreadCount(MessageTypes.getDefaultType(), false);
        } else {
            presenter.loadNewMessages(pushMessageType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestDayCoins();
    }

    public final void requestDayCoins() {
        // DailyTaskHelper is called only when SpUtils.canRequestDayCoins allows it. The result
        // callback then shows the dialog. Because this runs from onResume, the check is repeated
        // on every resume.
        if (SpUtils.canRequestDayCoins()) {
            DailyTaskHelper.requestDailyCoins(this, model -> showDayCoins(model));
        }
    }

    private void showDayCoins(DayCoinsModel model) {
        try {
            // The coin value is shown as its decimal text, so 20 becomes "20". requireContext
            // throws if the fragment has been detached by the time the callback arrives, and the
            // catch absorbs that case.
            new DayCoinsDialog(requireContext()).showCoins(String.valueOf(model.getCoinsValue()));
        } catch (Exception e) {
            // failures while showing the dialog are ignored
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        // Returning true opts the fragment into event bus delivery for the two @Subscribe methods
        // below. Both of them run on the main thread.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(PushMessageEvent obj) {
        // Any push event shows the dot without checking a count. A later refreshNoReadMessageCount
        // with 0 hides it again.
        vInboxRedDot.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(AccountChangeEvent obj) {
        // The error view is hidden first so the refreshed account data is not covered by it.
        hideEmptyErrorView();
        refreshUserInfo();
    }

    /**
     * Every value is read from SpUtils with a default. With nothing stored, the page shows an
     * empty name, zero balances, no login hint, no VIP badge and the "become an author" label.
     */
    public void refreshUserInfo() {
        String userAvatar = SpUtils.getString("user_avatar", "");
        String userName = SpUtils.getString("user_name", "");
        isVisitor = SpUtils.getBoolean("is_visitor_login", false);
        isAuthor = SpUtils.getBoolean("is_author", false);
        if (!isAuthor) {
            tvBecomeAnAuthor.setText(getString(R.string.become_an_author));
        } else {
            tvBecomeAnAuthor.setText(getString(R.string.start_writing));
        }

        ImageLoader.load(requireContext(), ivAvatar, userAvatar);
        tvAccount.setText(userName);
        if (isVisitor) {
            tvLoginHint.setVisibility(View.VISIBLE);
            ivLoginEnter.setVisibility(View.VISIBLE);
        } else {
            tvLoginHint.setVisibility(View.GONE);
            ivLoginEnter.setVisibility(View.GONE);
        }

        // The balances are stored as ints under separate keys and shown as plain decimal text, so
        // 120 coins appears as "120".
        int balanceCoin = SpUtils.getInt("balance_coin", 0);
        int balanceBonus = SpUtils.getInt("balance_bonus", 0);
        int balancePassCard = SpUtils.getInt("balance_free_pass", 0);

        tvCoinsCount.setText(String.valueOf(balanceCoin));
        tvBonusCount.setText(String.valueOf(balanceBonus));
        tvPassCardCount.setText(String.valueOf(balancePassCard));

        int todayTotal = SpUtils.getInt("today_total", 0);
        // today_total fills the placeholder of the string resource. A stored 5 is formatted in as
        // 5, and with nothing stored it is 0.
        tvBonusToCollected.setText(getString(R.string.n_bonus_to_be_collected, todayTotal));

        boolean isVip = SpUtils.getBoolean("is_vip_user", false);
        boolean isCoinVip = SpUtils.isCoinVip();
        // The VIP badge shows if either flag is set. When both are set, the is_vip date is used.
        // With isVip false and isCoinVip true, the coin VIP expiry is shown.
        if (isVip || isCoinVip) {
            ivVip.setVisibility(View.VISIBLE);

            String date;
            if (isVip) {
                long timeVal = SpUtils.getLong("is_vip_date_expire", 0L);
                // The date text is DateUtils.getMonthText, a dot, then the day and four-digit year
                // in dd.yyyy form.
                date = DateUtils.getMonthText(timeVal) + "." + DateUtils.format(timeVal, "dd.yyyy");
            } else {
                long timeVal = SpUtils.getLong("is_vip_coin_vip_expire", 0L);
                date = DateUtils.getMonthText(timeVal) + "." + DateUtils.format(timeVal, "dd.yyyy");
            }
            tvExpireTime.setText(getString(R.string.expires_on_any_time, date));
        } else {
            ivVip.setVisibility(View.GONE);
            // Without any VIP, the expiry line shows the rights text instead of a date.
            tvExpireTime.setText(getString(R.string.text_vip_rights));
        }
    }

    @OnClick
    public void onViewClicked(View view) {
        // Some cases return early on NavigationUtils.isFastClick. That skips both the navigation
        // and the analytics event for a repeated tap.
        switch (view.getId()) {
            case R.id.ll_membership:
                if (NavigationUtils.isFastClick()) return;
                NavigationUtils.startActivity(requireContext(), MembershipActivity.class);
                Analytics.logEvent("me_click", "membership_click");
                break;
            case R.id.ll_top_up:
            case R.id.coins_layout:
                if (NavigationUtils.isFastClick()) return;
                NavigationUtils.startActivity(requireContext(), TopUpActivity.class);
                EventTracker.track(AnalyticsEvent.TOP_UP_CLICK);
                Analytics.logEvent("me_click", "top_up_click");
                break;
            case R.id.ll_earn_bonus:
            case R.id.bonus_layout:
                if (NavigationUtils.isFastClick()) return;
                // The web base URL is joined with a hash route and passed to openUrl.
                String url = AppConfig.WEB_BASE_URL + "#/welfareNew?hideNav=1";
                NavigationUtils.openUrl(getContext(), url);
                Analytics.logEvent("me_click", "earn_bonus_click");
                break;
            case R.id.pass_card_layout:
                if (NavigationUtils.isFastClick()) return;
                NavigationUtils.startActivity(requireContext(), PassCardHistoryActivity.class);
                break;
            case R.id.ll_reading_history:
                NavigationUtils.startActivity(getContext(), ReadHistoryActivity.class, null);
                Analytics.logEvent("me_click", "reading_history_click");
                break;
            case R.id.ll_settings:
                NavigationUtils.startActivity(getContext(), SettingActivity.class);
                Analytics.logEvent("me_click", "setting_click");
                break;
            case R.id.ll_inbox:
                // The first-started flag is cleared before the inbox opens.
                SpUtils.put("is_first_mine_push_message_started", false);
                NavigationUtils.startActivity(getContext(), InboxActivity.class);
                Analytics.logEvent("me_click", "inbox_click");
                break;
            case R.id.ll_redeem:
                if (NavigationUtils.isFastClick()) return;
                NavigationUtils.startActivity(requireContext(), RedeemActivity.class);
                break;
            case R.id.ll_follow_us:
                // The stored link is used when present; otherwise the follow_us_url string
                // resource is used.
                String facebookHomepage = SpUtils.getString("service_facebook_homepage", getString(R.string.follow_us_url));
                NavigationUtils.openUrl(getContext(), facebookHomepage);
                Analytics.logEvent("me_click", "follow_us");
                break;
            case R.id.ll_mine_feed_back:
                String help = AppConfig.WEB_BASE_URL + "#/feedback";
                NavigationUtils.openUrl(requireContext(), help);
                Analytics.logEvent("me_click", "feedback_click");
                break;
            case R.id.ll_become_an_author:
                // isAuthor reflects the last refreshUserInfo. Authors go to the writing screen
                // with become_author set to false.
                if (!isAuthor) {
                    NavigationUtils.startActivity(getContext(), BecomeAnAuthorActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("become_author", false);
                    NavigationUtils.startActivity(getContext(), AuthorWritingActivity.class, bundle);
                }
                break;
            case R.id.ll_header:
                if (isVisitor) {
                    // Visitors go to WelcomeActivity with the argument 2, and signed-in users go
                    // to their profile.
                    WelcomeActivity.start(requireActivity(), 2);
                } else {
                    NavigationUtils.startActivity(requireActivity(), ProfileActivity.class);
                }
                break;
            case R.id.iv_banner_close:
                // Looping stops before the banner's parent is hidden, so it does not keep paging
                // while invisible. showBanners makes the parent visible again when new data
                // arrives.
                mBanner.stopLoop();
                ((View)mBanner.getParent()).setVisibility(View.GONE);
                break;
            case R.id.ll_read_preference:
                // The reading preference screen receives an empty bundle.
                Bundle bundle = new Bundle();
                NavigationUtils.startActivity(getContext(), RdPreferenceActivity.class, bundle);
                break;
            case R.id.tv_pass_card_balance:
                new PassCardTipsDialog().show(getChildFragmentManager());
                break;
            case R.id.ll_contact_us:
                // The stored service address is used when present; otherwise the email_contact_us
                // string resource is used.
                String serviceEmail = SpUtils.getString("service_email", getString(R.string.email_contact_us));
                BookDefaults.sendEmail(getContext(), serviceEmail);
                break;
            default:
                break;
        }
    }

    private void onBannerClick(View itemView, int position) {
        // position indexes the banner's current data list. The item's cmd is first offered to
        // interceptCommand. A true result there skips routing and the analytics event.
        DiscoverBannerBean itemData = mBanner.getData().get(position);
        String cmd = itemData.getCmd();
        if (NavigationUtils.interceptCommand(requireActivity(), cmd)) {
            return;
        }
        SchemeRouter.route(itemView.getContext(), cmd);
        Analytics.logEvent("me_click", "banner");
    }

    @Override
    public void showBanners(List<DiscoverBannerBean> list) {
        // An empty list leaves the banner as it was, including hidden if it was closed. A
        // non-empty list reveals the parent container and replaces the data.
        if (BookUnlockUtils.isNotEmpty(list)) {
            ((View)mBanner.getParent()).setVisibility(View.VISIBLE);
            mBanner.refreshData(list);
        }
    }

    private void onErrorRetryClick(View view) {
        // The loading dialog shows first, and then the account reload starts.
        showLoadingDialog();
        presenter.loadAccount();
    }

}
