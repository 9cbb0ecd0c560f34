package com.teltavik.manga.page.search.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltavik.manga.R;

/**
 * The search box: reports every change of its text and, on the keyboard's search key, the text to
 * search. Empty text is not searched. The clear button shows while there is text.
 */
public class SearchInputView extends LinearLayout {

    public final EditText etInput;
    public final View ivClear;
    public SearchMenuAction searchMenuAction;

    public SearchInputView(Context context) {
        this(context, null);
    }

    public SearchInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_search_input, this, true);
        etInput = findViewById(R.id.et_search_input);
        ivClear = findViewById(R.id.iv_search_clear);
        ivClear.setVisibility(GONE);
        // Clearing goes through the watcher too, so the clear button hides and the listener hears
        // the empty text.
        ivClear.setOnClickListener(v -> etInput.setText(""));
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows the raw length, so spaces alone still show the clear button.
                ivClear.setVisibility(s.length() == 0 ? GONE : VISIBLE);
                if (searchMenuAction != null) {
                    searchMenuAction.onTextChanged(s);
                }
            }
        });
        etInput.setOnEditorActionListener(this::onEditorAction);
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Other editor actions are left to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // Trimmed, so text of only spaces counts as empty and is not searched.
        String text = getInputContent();
        if (!TextUtils.isEmpty(text) && searchMenuAction != null) {
            searchMenuAction.onSearch(text);
        }
        // The search key is consumed even when nothing is sent.
        return true;
    }

    public void setSearchMenuAction(SearchMenuAction searchMenuAction) {
        this.searchMenuAction = searchMenuAction;
    }

    /** The trimmed text of the box. */
    public String getInputContent() {
        return etInput.getText().toString().trim();
    }

    /** Sets the text and puts the cursor after it. */
    public void setInputContent(String content) {
        etInput.setText(content);
        // Selection is set after setText so the cursor ends after the new text; the watcher has
        // already run by then.
        etInput.setSelection(etInput.getText().length());
    }

    /**
     * What the screen does with the box's text.
     */
    public interface SearchMenuAction {
        void onTextChanged(CharSequence s);

        void onSearch(CharSequence s);
    }
}
