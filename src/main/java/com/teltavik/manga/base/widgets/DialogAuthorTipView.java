package com.teltavik.manga.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.IncomeRule;

import java.util.List;

/**
 * The author centre's income tip: each income rule as its title and text; "Got it" closes it.
 */
public class DialogAuthorTipView extends Dialog {

    public final LinearLayout llRules;

    /**
     * Closes on a touch outside or on the "Got it" button.
     */
    public DialogAuthorTipView(Context context) {
        super(context, R.style.translate_no_tittle_dialog);
        setContentView(R.layout.dialog_author_tip);
        setCanceledOnTouchOutside(true);
        llRules = findViewById(R.id.ll_rules);
        findViewById(R.id.tv_got_it).setOnClickListener(v -> dismiss());
    }

    /**
     * Replaces the rules shown; a null list shows none.
     */
    public void setData(List<IncomeRule.ItemsBean> rules) {
        // Old rows go first, so another call replaces them instead of appending.
        llRules.removeAllViews();
        if (rules == null) {
            return;
        }
        // Each rule adds two views, title then content; an empty list shows nothing.
        for (IncomeRule.ItemsBean rule : rules) {
            TextView title = new TextView(getContext());
            title.setText(rule.getTitle());
            title.setTextColor(0xFF00000A);
            TextView content = new TextView(getContext());
            content.setText(rule.getContent());
            llRules.addView(title);
            llRules.addView(content);
        }
    }
}
