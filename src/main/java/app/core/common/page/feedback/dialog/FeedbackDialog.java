package app.core.common.page.feedback.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDialog;

import com.teltavik.manga.R;

/**
 * Asks what the user would like to read; send hands the text (trimmed) to the submit listener,
 * which closes the dialog once it is sent.
 */
public class FeedbackDialog extends AppCompatDialog {

    public OnSubmitListener submitListener;
    public EditText etContent;

    /** Told of the text to send. */
    public interface OnSubmitListener {
        void onSubmit(String content);
    }

    public FeedbackDialog(Context context) {
        super(context);
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        submitListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
        // Looked up after setContentView, since before it the view is not there.
        etContent = findViewById(R.id.et_feedback);
        findViewById(R.id.tv_feedback_submit).setOnClickListener(v -> {
            // With no listener, the tap does nothing and the dialog stays open.
            if (submitListener != null) {
                // Text of only spaces arrives as an empty string; checking for that is up to the
                // listener.
                submitListener.onSubmit(etContent.getText().toString().trim());
            }
        });
    }
}
