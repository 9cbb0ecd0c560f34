/*
 * Connects MineFragment's view fields to the inflated page and sends taps on eighteen views to its
 * onViewClicked. Each of those ids has a case there. The constructor assigns the fragment's fields
 * in one pass, and for every clickable view it keeps a private reference and sets a debouncing
 * listener. unbind first clears the fragment's fields and then uses the private references to
 * remove the listeners. It runs at most once, because the target field marks whether the bindings
 * are live.
 */
package com.teltavik.manga.page.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * This is set by the constructor and cleared by unbind. A null value means the bindings were
     * already released.
     */
    public MineFragment target;

    /**
     * There is one reference per clickable view, kept apart from the fragment's fields. Some
     * clickable views have no field on the fragment, and the fragment's fields are nulled before
     * the listeners are removed.
     */
    public View viewHeader;
    public View viewBannerClose;
    public View viewMembership;
    public View viewCoinsLayout;
    public View viewBonusLayout;
    public View viewTopUp;
    public View viewEarnBonus;
    public View viewPassCardLayout;
    public View viewPassCardBalance;
    public View viewRedeem;
    public View viewReadingHistory;
    public View viewInbox;
    public View viewSettings;
    public View viewFollowUs;
    public View viewFeedBack;
    public View viewBecomeAnAuthor;
    public View viewReadPreference;
    public View viewContactUs;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // The header serves as both a field and a click source, so one lookup fills llHeader and
        // the private reference. A missing id throws here, with the quoted description in the
        // message.
        view = Utils.findRequiredView(source, R.id.ll_header, "field 'llHeader' and method 'onViewClicked'");
        target.llHeader = view;
        viewHeader = view;
        // DebouncingOnClickListener drops rapid repeat taps before onViewClicked runs. Several
        // cases in onViewClicked add their own isFastClick check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType fails if the id is missing or the view is not of the given class,
        // so a layout change to the banner surfaces here.
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BannerViewPager.class);
        target.mBannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'mBannerIndicator'", DrawableIndicator.class);
        // The close button is looked up once as a plain View and then cast, because both the
        // ivBannerClose field and the listener need it.
        view = Utils.findRequiredView(source, R.id.iv_banner_close, "field 'ivBannerClose' and method 'onViewClicked'");
        target.ivBannerClose = Utils.castView(view, R.id.iv_banner_close, "field 'ivBannerClose'", ImageView.class);
        viewBannerClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These display-only views get a field but no listener, so unbind only nulls them.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AppCompatImageView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.tvLoginHint = Utils.findRequiredViewAsType(source, R.id.tv_login_hint, "field 'tvLoginHint'", TextView.class);
        target.ivLoginEnter = Utils.findRequiredViewAsType(source, R.id.iv_login_enter, "field 'ivLoginEnter'", ImageView.class);
        target.tvCoinsCount = Utils.findRequiredViewAsType(source, R.id.tv_coins_count, "field 'tvCoinsCount'", TextView.class);
        target.tvBonusCount = Utils.findRequiredViewAsType(source, R.id.tv_bonus_count, "field 'tvBonusCount'", TextView.class);
        target.tvPassCardCount = Utils.findRequiredViewAsType(source, R.id.tv_pass_card_count, "field 'tvPassCardCount'", TextView.class);
        target.emptyErrorView = Utils.findRequiredViewAsType(source, R.id.empty_error_view, "field 'emptyErrorView'", EmptyErrorView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
        target.tvBonusToCollected = Utils.findRequiredViewAsType(source, R.id.tv_bonus_to_collected, "field 'tvBonusToCollected'", TextView.class);
        // The red dot is bound as a plain View, since the fragment only toggles its visibility.
        target.vInboxRedDot = Utils.findRequiredView(source, R.id.v_inbox_red_dot, "field 'vInboxRedDot'");
        target.tvBecomeAnAuthor = Utils.findRequiredViewAsType(source, R.id.tvBecomeAnAuthor, "field 'tvBecomeAnAuthor'", TextView.class);
        // llMembership is cast to LinearLayoutCompat because the fragment stores it with that type
        // and sets its visibility in initView.
        view = Utils.findRequiredView(source, R.id.ll_membership, "field 'llMembership' and method 'onViewClicked'");
        target.llMembership = Utils.castView(view, R.id.ll_membership, "field 'llMembership'", LinearLayoutCompat.class);
        viewMembership = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on, the views exist only as click sources. The fragment has no field for them,
        // so the private reference is the only handle unbind has.
        view = Utils.findRequiredView(source, R.id.coins_layout, "method 'onViewClicked'");
        viewCoinsLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bonus_layout, "method 'onViewClicked'");
        viewBonusLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The top-up entry and coins_layout share a case in onViewClicked, so both open the same
        // screen.
        view = Utils.findRequiredView(source, R.id.ll_top_up, "method 'onViewClicked'");
        viewTopUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The earn-bonus entry and bonus_layout likewise share one case in onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_earn_bonus, "method 'onViewClicked'");
        viewEarnBonus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pass_card_layout, "method 'onViewClicked'");
        viewPassCardLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The pass card balance text opens a tips dialog, while pass_card_layout above opens the
        // history screen.
        view = Utils.findRequiredView(source, R.id.tv_pass_card_balance, "method 'onViewClicked'");
        viewPassCardBalance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_redeem, "method 'onViewClicked'");
        viewRedeem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_reading_history, "method 'onViewClicked'");
        viewReadingHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Tapping the inbox clears a preference flag in the fragment before the inbox opens.
        view = Utils.findRequiredView(source, R.id.ll_inbox, "method 'onViewClicked'");
        viewInbox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_settings, "method 'onViewClicked'");
        viewSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_follow_us, "method 'onViewClicked'");
        viewFollowUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mine_feed_back, "method 'onViewClicked'");
        viewFeedBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // What this entry opens depends on isAuthor, which refreshUserInfo sets on the fragment.
        view = Utils.findRequiredView(source, R.id.ll_become_an_author, "method 'onViewClicked'");
        viewBecomeAnAuthor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_read_preference, "method 'onViewClicked'");
        viewReadPreference = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the last binding. Every reference set in the constructor has a matching cleanup
        // in unbind.
        view = Utils.findRequiredView(source, R.id.ll_contact_us, "method 'onViewClicked'");
        viewContactUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A repeated unbind throws here before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the cleanup, so that any later unbind call fails at the check
        // above.
        this.target = null;

        // The fragment's fields are nulled first. Fragment code that checks for null, such as
        // showEmptyErrorView, then sees the views as gone.
        target.llHeader = null;
        target.mBanner = null;
        target.mBannerIndicator = null;
        target.ivBannerClose = null;
        target.ivAvatar = null;
        target.tvAccount = null;
        target.tvLoginHint = null;
        target.ivLoginEnter = null;
        target.tvCoinsCount = null;
        target.tvBonusCount = null;
        target.tvPassCardCount = null;
        target.emptyErrorView = null;
        target.ivVip = null;
        target.tvExpireTime = null;
        target.tvBonusToCollected = null;
        target.vInboxRedDot = null;
        target.tvBecomeAnAuthor = null;
        target.llMembership = null;

        // Listeners are removed through the private references because some clickable views have
        // no fragment field, and the fragment's own fields were already nulled above. Each removed
        // listener held the captured fragment.
        viewHeader.setOnClickListener(null);
        viewHeader = null;
        viewBannerClose.setOnClickListener(null);
        viewBannerClose = null;
        viewMembership.setOnClickListener(null);
        viewMembership = null;
        viewCoinsLayout.setOnClickListener(null);
        viewCoinsLayout = null;
        viewBonusLayout.setOnClickListener(null);
        viewBonusLayout = null;
        viewTopUp.setOnClickListener(null);
        viewTopUp = null;
        viewEarnBonus.setOnClickListener(null);
        viewEarnBonus = null;
        viewPassCardLayout.setOnClickListener(null);
        viewPassCardLayout = null;
        viewPassCardBalance.setOnClickListener(null);
        viewPassCardBalance = null;
        viewRedeem.setOnClickListener(null);
        viewRedeem = null;
        viewReadingHistory.setOnClickListener(null);
        viewReadingHistory = null;
        viewInbox.setOnClickListener(null);
        viewInbox = null;
        viewSettings.setOnClickListener(null);
        viewSettings = null;
        viewFollowUs.setOnClickListener(null);
        viewFollowUs = null;
        viewFeedBack.setOnClickListener(null);
        viewFeedBack = null;
        viewBecomeAnAuthor.setOnClickListener(null);
        viewBecomeAnAuthor = null;
        viewReadPreference.setOnClickListener(null);
        viewReadPreference = null;
        // The contact entry is the last of the eighteen references to be released.
        viewContactUs.setOnClickListener(null);
        viewContactUs = null;
    }
}
