package core.shared.app.page.search.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.teltavik.manga.R;

/**
 * Asks for the title of a book the search did not find. Submit hands the trimmed text to the
 * listener and leaves closing to the screen, so the text stays when sending fails.
 */
public class ReportDialog extends Dialog {

    public EditText etContent;
    public OnSubmitListener onSubmitListener;

    public ReportDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search_report);
        // Looked up in onCreate, so etContent is null until the dialog is first created.
        // clearInput checks for that.
        etContent = findViewById(R.id.et_report_content);
        findViewById(R.id.tv_report_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_report_submit).setOnClickListener(v -> {
            // With no listener set, submit does nothing and the dialog stays open.
            if (onSubmitListener != null) {
                onSubmitListener.onSubmit(etContent.getText().toString().trim());
            }
        });
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }

    /**
     * Does nothing before onCreate has found the input field.
     */
    public void clearInput() {
        if (etContent != null) {
            etContent.setText("");
        }
    }

    public interface OnSubmitListener {
        void onSubmit(String content);
    }
}
