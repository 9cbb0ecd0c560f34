/*
 * Reads the book and start chapter from the intent, asks the presenter for the unlock options and
 * shows them through BatchUnlockAdapter. updateButton runs on each selection change, each resume
 * and each list load, and compares the saved coin plus bonus balance with the selected option's
 * coinConsume. A click then either asks the presenter to unlock or opens the top-up screen by
 * class name. On success the account profile is fetched and saved, and then the activity finishes.
 */
package com.teltavik.manga.page.novel;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.reader.core.page.novel.contract.BatchUnlockPresenter;
import com.reader.core.page.novel.contract.BatchUnlockView;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.net.rx.SchedulerProvider;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.novel.bean.UnlockConsume;
import com.teltavik.manga.page.novel.mvp.BatchUnlockPresenterImpl;

import java.util.List;

import app.common.api.ApiManager;
import app.common.event.AccountChangeEvent;
import app.core.common.base.network.transform.IoScheduler;
import app.novel.discover.item.BatchUnlockAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Batch unlock of a book's chapters from a start chapter (extras BatchUnlockActivity.booId and
 * BatchUnlockActivity.startChapter): the options with their prices; the selected one is unlocked
 * when coins and bonus pay for it, else the button leads to the top-up page.
 */
public class BatchUnlockActivity extends BaseMvpActivity<BatchUnlockPresenter> implements BatchUnlockView {

    /**
     * The top-up screen is opened by this class name through setClassName, so renaming that
     * activity means changing this string too.
     */
    public static final String TOP_UP_ACTIVITY = "com.teltavik.manga.page.mine.TopUpActivity";

    public int bookId;
    public int startChapter;
    public BatchUnlockAdapter adapter;
    public TextView tvBalance;
    public TextView tvUnlock;
    public EmptyErrorView emptyErrorView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_batch_unlock);
    }

    @Override
    public BatchUnlockPresenter createPresenter() {
        return new BatchUnlockPresenterImpl(this);
    }

    @Override
    public void onAfterCreate() {
        // Without extras the book id defaults to 0 and the start chapter to 1.
        bookId = getIntent().getIntExtra("BatchUnlockActivity.booId", 0);
        startChapter = getIntent().getIntExtra("BatchUnlockActivity.startChapter", 1);
        tvBalance = findViewById(R.id.tvBalance);
        tvUnlock = findViewById(R.id.tvUnlock);
        emptyErrorView = findViewById(R.id.empty_error_view);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // The anonymous subclass ties selection changes to updateButton, so the label follows the
        // chosen option.
        adapter = new BatchUnlockAdapter(this) {
            @Override
            public void onSelectionChanged() {
                updateButton();
            }
        };
        RecyclerView rvUnlock = findViewById(R.id.rvUnlock);
        rvUnlock.setLayoutManager(new LinearLayoutManager(this));
        rvUnlock.setAdapter(adapter);
        tvUnlock.setOnClickListener(v -> onUnlockClicked());
        mPresenter.loadBatchUnlockList(bookId, startChapter);
    }

    @Override
    public void onResume() {
        // Reads the saved balances again on return, for example after a top-up, so the button can
        // switch from top-up to unlock.
        super.onResume();
        updateButton();
    }

    /**
     * Coins and bonus are summed because both can pay for an unlock; 30 coins and 25 bonus give
     * 55.
     */
    public int balance() {
        return SpUtils.getInt("balance_coin", 0) + SpUtils.getInt("balance_bonus", 0);
    }

    /** The balance, and whether the button unlocks or leads to top-up. */
    public void updateButton() {
        tvBalance.setText(getString(R.string.batch_unlock_balance, SpUtils.getInt("balance_coin", 0), SpUtils.getInt("balance_bonus", 0)));
        UnlockConsume consume = adapter.getSelectedConsume();
        tvUnlock.setEnabled(consume != null);
        // With nothing selected the button is disabled but still reads unlock; a 60-coin option
        // against a balance of 55 reads top up to unlock.
        tvUnlock.setText(consume == null || balance() >= consume.coinConsume ? R.string.unlock_now : R.string.top_up_to_unlock);
    }

    public void onUnlockClicked() {
        UnlockConsume consume = adapter.getSelectedConsume();
        if (consume == null) {
            return;
        }
        // Repeats the test from updateButton, because the saved balance may have changed since the
        // label was set.
        if (balance() >= consume.coinConsume) {
            mPresenter.batchUnlock(bookId, startChapter, consume.unlockChapterNum, consume.coinConsume);
        } else {
            startActivity(new Intent().setClassName(this, TOP_UP_ACTIVITY));
        }
    }

    @Override
    public void showBatchUnlockList(List<UnlockConsume> unlockConsumes) {
        adapter.setData(unlockConsumes);
        updateButton();
    }

    /**
     * The server paid with coins first, then bonus: the saved balances take its account's before
     * the screen closes.
     */
    @Override
    public void batchUnlockSuccess() {
        // doFinally closes the screen whether the profile fetch succeeds or fails; only a success
        // saves the balances and posts AccountChangeEvent for other screens.
        ApiManager.getInstance().getApi().getAccountProfile()
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .compose(IoScheduler.transformer())
                .doFinally(this::finish)
                .subscribe(account -> {
                    SpUtils.saveAccount(account);
                    EventBus.getDefault().post(new AccountChangeEvent());
                }, Throwable::printStackTrace);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }
}
