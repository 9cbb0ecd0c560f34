/*
 * Inflates dialog_day_coins with an OK button that dismisses the dialog; showCoins writes the coin
 * text before each show, so a reused dialog never shows stale text.
 */
package shared.app.core.feature.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.teltavik.manga.R;

/**
 * Tells a coin-VIP member how many coins today's award gave.
 */
public class DayCoinsDialog extends Dialog {

    public DayCoinsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_day_coins);
        findViewById(R.id.tv_ok).setOnClickListener(v -> dismiss());
    }

    public void showCoins(String coins) {
        ((TextView) findViewById(R.id.tv_coins)).setText(coins);
        show();
    }
}
