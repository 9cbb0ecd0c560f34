package com.teltavik.manga.page.mine;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.teltavik.manga.R;
import app.core.common.base.adapter.BaseFragmentPagerAdapter;
import app.mine.list.InboxTabAdapter;
import com.teltavik.manga.base.adapter.OnTabClickListener;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.kotlin.InboxEventFragment;
import com.teltavik.manga.page.mine.mvp.InboxPresenter;

import app.core.common.page.mine.contract.InboxView;
import shared.app.core.base.util.MessageTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * The inbox: tabs of system and activity messages (MessageFragment) and of operation events
 * (InboxEventFragment) over a pager. The right button turns the delete mode of the message list
 * shown on and off. While notifications are off a bar on top asks to turn them on; once they are
 * on after its button, the server hears of it.
 */
public class InboxActivity extends BaseMvpActivity<InboxPresenter> implements InboxView, OnTabClickListener {

    public MagicIndicator mTabIndicator;
    public ViewPager mVpViewpager;
    public LinearLayoutCompat llLeftBack;
    public LinearLayoutCompat llRight;
    public AppCompatImageView tvRightIcon;
    public AppCompatTextView tvRightText;
    public AppCompatTextView tvGo;
    public ConstraintLayout clTop;

    public final List<Fragment> fragments = new ArrayList<>();
    /** The message list shown is in delete mode. */
    public boolean delMode;
    /** The prompt's button sent the user to the settings; the report is due once they are on. */
    public boolean askedToTurnOn;
    /** The prompt was closed; it stays closed while this screen lives. */
    public boolean promptClosed;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_inbox);
    }

    @Override
    public void initView() {
        // Page order matches the titles below, so a tab index is also the pager index.
        fragments.add(MessageFragment.newInstance(MessageTypes.SYSTEM));
        fragments.add(MessageFragment.newInstance(MessageTypes.ACTIVITY));
        fragments.add(new InboxEventFragment());
        List<CharSequence> titles = Arrays.asList(getString(R.string.inbox_tab_system),
                getString(R.string.inbox_tab_activity), getString(R.string.inbox_tab_events));

        // All three pages are kept alive, so switching tabs never recreates them.
        mVpViewpager.setOffscreenPageLimit(fragments.size());
        mVpViewpager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new InboxTabAdapter(titles, this));
        mTabIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mTabIndicator, mVpViewpager);
        mVpViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Switching page always leaves delete mode. The right button shows only on message
                // tabs.
                cancelDelMode();
                llRight.setVisibility(currentMessages() != null ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public InboxPresenter createPresenter() {
        return new InboxPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from the settings updates the prompt.
        mPresenter.checkNotifySetting(this);
    }

    /** The prompt shows while notifications are off; turned on after its button, it reports. */
    @Override
    public void checkNotifySetting(boolean enabled) {
        if (enabled) {
            clTop.setVisibility(View.GONE);
            // Reported once for each button press. The flag is cleared first, so a later resume
            // doesn't report again.
            if (askedToTurnOn) {
                askedToTurnOn = false;
                mPresenter.reportNotifyTurnedOn();
            }
        } else {
            // A closed prompt stays hidden even while notifications are off.
            clTop.setVisibility(promptClosed ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onNotifyTurnedOnReported(int awardAmount) {
        // An award of 0 or less shows no message.
        if (awardAmount > 0) {
            showMessage(getString(R.string.inbox_notify_award, awardAmount));
        }
    }

    @Override
    public void onTabClick(View view, int index) {
        mVpViewpager.setCurrentItem(index);
    }

    public void onClickLeft(View view) {
        finish();
    }

    /** Turns the delete mode of the list shown on (when it has messages) or off. */
    public void onClickRight(View view) {
        MessageFragment messages = currentMessages();
        if (messages == null) {
            return;
        }
        if (delMode) {
            cancelDelMode();
        } else if (messages.getMessageCount() > 0) {
            delMode = true;
            messages.setDeleteMode(true);
            tvRightIcon.setVisibility(View.GONE);
            tvRightText.setVisibility(View.VISIBLE);
        }
    }

    /** Opens this app's notification settings; back here, checkNotifySetting tells the outcome. */
    public void onGoClick(View view) {
        // Set before leaving, so the onResume after coming back can report.
        askedToTurnOn = true;
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        startActivity(intent);
    }

    public void onCloseClick(View view) {
        promptClosed = true;
        clTop.setVisibility(View.GONE);
    }

    /** Leaves delete mode, in the list shown too. */
    public void cancelDelMode() {
        delMode = false;
        // Every message list leaves delete mode, not only the one shown, so no list is left in it.
        for (Fragment fragment : fragments) {
            if (fragment instanceof MessageFragment) {
                ((MessageFragment) fragment).setDeleteMode(false);
            }
        }
        tvRightIcon.setVisibility(View.VISIBLE);
        tvRightText.setVisibility(View.GONE);
    }

    /** The message list shown, or null on the events tab. */
    public MessageFragment currentMessages() {
        // getCurrentItem indexes fragments directly, since both share the same order.
        Fragment fragment = fragments.get(mVpViewpager.getCurrentItem());
        return fragment instanceof MessageFragment ? (MessageFragment) fragment : null;
    }
}
