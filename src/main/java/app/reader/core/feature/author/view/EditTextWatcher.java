package app.reader.core.feature.author.view;

import android.text.TextWatcher;

/**
 * A TextWatcher that only reacts once the text has changed.
 */
public interface EditTextWatcher extends TextWatcher {

    /**
     * With both of these defaulted, afterTextChanged is the only abstract method, so a lambda can
     * implement it.
     */
    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
