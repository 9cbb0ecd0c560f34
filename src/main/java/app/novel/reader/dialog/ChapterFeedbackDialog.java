/*
 * Collects chapter feedback. The user picks one option from a wrapping list, and picking the last
 * option opens a free-text box limited to 160 characters. The left button closes the dialog; the
 * right one closes it and passes the chosen index and text to an optional FeedbackListener. The
 * layout and adapter colours follow the night flag fixed at construction, and outside touches do
 * not close the dialog.
 */
package app.novel.reader.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.teltavik.manga.R;

import app.manga.core.page.novel.adapter.ChannelAdapter;
import app.manga.core.page.widget.dialog.BaseDialog;

import androidx.core.content.ContextCompat;
import com.blankj.utilcode.util.ClickUtils;

public class ChapterFeedbackDialog extends BaseDialog {

    /**
     * Fixed for the dialog's lifetime; it picks the layout and is passed to ChannelAdapter.
     */
    public final boolean nightMode;

    public ChapterFeedbackDialog(Context context, boolean nightMode) {
        super(context);
        this.nightMode = nightMode;
    }

    public TextView rightView;
    public RecyclerView recyclerView;
    public ChannelAdapter adapter;
    public View inputPanel;
    public EditText inputEdit;
    public TextView hintView;
    public TextView progressView;
    public FeedbackListener listener;

    @Override
    public void onWindowCreated(Bundle savedInstanceState, Window dialogWindow) {
        setCanceledOnTouchOutside(false);
        setContentView(nightMode ? R.layout.dialog_book_feedback_night : R.layout.dialog_book_feedback);
        initViews();
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.recycler_view);

        // Row direction with wrapping lets the options flow onto new lines instead of running off
        // sideways.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ChannelAdapter(nightMode);
        recyclerView.setAdapter(adapter);

        // Each item click reports its position, which decides whether the text box is shown.
        adapter.setOnItemClickListener(this::updateSelection);

        inputPanel = findViewById(R.id.cl_input);
        inputEdit = findViewById(R.id.et_input);
        hintView = findViewById(R.id.tv_hint);
        progressView = findViewById(R.id.tv_progress);

        rightView = findViewById(R.id.tv_right);
        // Both buttons share onClick; debouncing drops rapid repeat taps, so one double tap cannot
        // submit twice.
        ClickUtils.applySingleDebouncing(
                new View[]{rightView, findViewById(R.id.tv_left)},
                this::onClick
        );

        // The length filter and the counter text below use the same limit of 160, so changing one
        // means changing the other.
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(160)});
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @SuppressLint("SetTextI18n")
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "abc" shows 3/160 and hides the hint; clearing the box shows
                // the hint again.
                progressView.setText(s.length()+"/160");
                hintView.setVisibility(TextUtils.isEmpty(s)? View.VISIBLE : View.GONE);
            }
            @Override public void afterTextChanged(Editable s) {}
        });
    }

    private void updateSelection(int position, String name) {
        // Any selection recolours the right button, and no path here restores its earlier colour.
        rightView.setTextColor(
                ContextCompat.getColor(getContext(), R.color.tab_text_main));
        // the last item shows the free-text input
        if (position == adapter.getItemCount() - 1) {
            inputPanel.setVisibility(View.VISIBLE);
        } else {
            // Hiding the panel leaves the typed text in inputEdit, so the text reappears if the
            // last option is picked again.
            inputPanel.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // The keyboard is hidden first, before either button dismisses the dialog.
        hideKeyboard();
        switch (view.getId()) {
            case R.id.tv_left:
                dismiss();
                break;
            case R.id.tv_right:
                // dismiss() runs first; the index and text are read afterwards from the adapter
                // and views, which still hold their state.
                dismiss();
                if (listener != null) {
                    listener.onSubmit(getSelectedIndex(), getInputText());
                }
                break;
            default:
                break;
        }
    }

    public interface FeedbackListener {
        /**
         * @param index 选中位置加 1
         * @param text  输入的文本，输入框隐藏时为空串
         */
        void onSubmit(int index, String text);
    }

    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }


    public final int getSelectedIndex() {
        return adapter.getSelectedPosition() + 1;
    }

    public final String getInputText() {
        return inputPanel.getVisibility() == View.VISIBLE ? inputEdit.getText().toString() : "";
    }

    public void hideKeyboard() {
        // inputEdit stays null until initViews runs, so this guard covers calls made before the
        // window is created.
        if (inputEdit != null) KeyboardUtils.hideSoftInput(inputEdit);
    }
}
