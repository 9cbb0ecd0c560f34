package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.utils.SpUtils;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.PassCard;

import app.novel.core.base.util.TouchUtils;

/**
 * The unlock choices of a locked chapter: coins, bonus, a free pass, a video ad, and the
 * auto-unlock switch for the chapters after it. A choice the balance does not cover leads to
 * top-up (the auto-unlock dialog with the products).
 */
public class ChapterUnlockView extends LinearLayout {

    /**
     * Same values as BookUnlockEvent.unlockType.
     */
    public static final int PAY_COIN = 0;
    public static final int PAY_BONUS = 1;
    public static final int PAY_PASS = 2;
    public static final int PAY_COIN_BONUS = 3;

    public TextView priceView;
    public TextView balanceView;
    public TextView coinButton;
    public TextView bonusButton;
    public TextView passButton;
    public TextView adButton;
    public CheckBox autoUnlockBox;
    public int chapter;
    public CataloguesBean catalogue;
    public ChapterUnlockListener listener;

    public ChapterUnlockView(Context context) {
        super(context);
        initView(context);
    }

    public ChapterUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * How a chapter is paid from these balances: coins when they cover it, else bonus, else coins
     * and bonus together, else a free pass.
     */
    public static int getPayType(int coin, int bonus, int needCoin, int needBonus) {
        // Example: coin 5, bonus 8, need 10 coins or 6 bonus gives PAY_BONUS; coin 5, bonus 3 with
        // the same prices gives PAY_PASS. A price of 0 coins is always PAY_COIN.
        if (coin >= needCoin) {
            return PAY_COIN;
        }
        if (bonus >= needBonus) {
            return PAY_BONUS;
        }
        // The sum is compared with the coin price, not the bonus price.
        if (coin + bonus >= needCoin) {
            return PAY_COIN_BONUS;
        }
        return PAY_PASS;
    }

    public final void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_chapter_unlock, this);
        priceView = findViewById(R.id.tv_unlock_price);
        balanceView = findViewById(R.id.tv_unlock_balance);
        coinButton = findViewById(R.id.tv_unlock_coin);
        bonusButton = findViewById(R.id.tv_unlock_bonus);
        passButton = findViewById(R.id.tv_unlock_pass);
        adButton = findViewById(R.id.tv_unlock_ad);
        autoUnlockBox = findViewById(R.id.cb_auto_unlock);
        // No button sends PAY_COIN_BONUS; that type comes only from getPayType.
        coinButton.setOnClickListener(v -> onUnlock(PAY_COIN));
        bonusButton.setOnClickListener(v -> onUnlock(PAY_BONUS));
        passButton.setOnClickListener(v -> onUnlock(PAY_PASS));
        // The ad choice skips the balance check in onUnlock.
        adButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdUnlockClick(chapter);
            }
        });
    }

    /** Shows the choices for the chapter with the balances saved from the account. */
    public void bind(CataloguesBean catalogue, int chapter, PassCard passCard, boolean bonusUnlock, boolean autoUnlock) {
        this.catalogue = catalogue;
        this.chapter = chapter;
        // With no catalogue the price shows as 0 and 0.
        int needCoin = catalogue == null ? 0 : catalogue.getNeedCoin();
        int needBonus = catalogue == null ? 0 : catalogue.getNeedBonus();
        priceView.setText(getResources().getString(R.string.unlock_price, needCoin, needBonus));
        // Balances are the saved values, 0 when none was saved.
        balanceView.setText(getResources().getString(R.string.unlock_balance,
                SpUtils.getInt("balance_coin", 0), SpUtils.getInt("balance_bonus", 0)));
        bonusButton.setVisibility(bonusUnlock ? VISIBLE : GONE);
        // A given pass card wins over the saved count. The pass button shows only for at least one
        // pass.
        int passes = passCard == null ? SpUtils.getInt("balance_free_pass", 0) : passCard.getCount();
        passButton.setVisibility(passes > 0 ? VISIBLE : GONE);
        autoUnlockBox.setChecked(autoUnlock);
    }

    /** Unlocks with the chosen balance when it covers the price, else asks for a top-up. */
    public final void onUnlock(int type) {
        // Without a listener a click does nothing.
        if (listener == null) {
            return;
        }
        int coin = SpUtils.getInt("balance_coin", 0);
        int bonus = SpUtils.getInt("balance_bonus", 0);
        int needCoin = catalogue == null ? 0 : catalogue.getNeedCoin();
        int needBonus = catalogue == null ? 0 : catalogue.getNeedBonus();
        // A pass counts as covered without looking at any count.
        boolean covered = type == PAY_PASS
                || (type == PAY_COIN && coin >= needCoin)
                || (type == PAY_BONUS && bonus >= needBonus);
        if (covered) {
            listener.onUnlockClick(chapter, type, autoUnlockBox.isChecked());
        } else {
            listener.onAutoUnlockClick(chapter);
        }
    }

    /** True when the touch is on one of the choices, which handle it themselves. */
    public boolean isTouchOnChoice(MotionEvent event) {
        View[] choices = {coinButton, bonusButton, passButton, adButton, autoUnlockBox};
        for (View choice : choices) {
            if (TouchUtils.isTouchInView(choice, event)) {
                return true;
            }
        }
        return false;
    }

    public void setListener(ChapterUnlockListener listener) {
        this.listener = listener;
    }

    /** What the reader does with a choice; position is the chapter (1-based). */
    public interface ChapterUnlockListener {
        void onUnlockProgress(int position, int percent);

        void onAutoUnlockClick(int subIndex);

        void onUnlockClick(int position, int unlockType, boolean isSwitchAutoUnlock);

        void onAdUnlockClick(int position);
    }
}
