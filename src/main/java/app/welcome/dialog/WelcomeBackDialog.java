/*
 * Full-screen dimmed dialog that shows a welcome-back coin reward over an endlessly rotating
 * background image. Callers display it through showWithReward, which stores the coin count and
 * then calls Dialog's own show, while the overridden show does nothing. onCreate sets the layout,
 * fills in the reward text and starts the rotation. Tapping the receive button, or the area
 * outside the content, closes the dialog.
 */
package app.welcome.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.teltavik.manga.R;

public class WelcomeBackDialog extends Dialog {
    /**
     * Read in onCreate, so it must be set before the dialog is first shown.
     */
    public int rewardCoins;
    public WelcomeBackDialog(Context context) {
        super(context);
        rewardCoins = 0;

        // Must come before the content view is added, which happens later in onCreate.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout draw its own shape over the 0.7 dim.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setDimAmount(0.7f);
        this.getWindow().setGravity(Gravity.CENTER);
        this.getWindow().setWindowAnimations(R.style.center_dialog_anim_style);
        getWindow().getDecorView().setPadding(0,0,0,0);
        // The match-parent size makes the root view cover the screen, so taps outside the content
        // land on root.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void onReceiveClick(View v) {
        dismiss();
    }

    private void onDismissClick(View v) {
        dismiss();
    }

    public void showWithReward(int rewardCoins) {
        this.rewardCoins = rewardCoins;
        super.show();
    }

    /**
     * Left empty, so a plain show() call displays nothing and showWithReward is the way to open
     * the dialog.
     */
    @Override
    public void show() {

    }

    /** The running rotation, cancelled at onStop. */
    public ObjectAnimator rotation;

    public final void startRotation(@NonNull View target) {
        // Makes one full turn every 5000 ms, linear and repeated forever, so the speed stays even
        // across each restart.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(target, "rotation", 0, 360)
                .setDuration(5000);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        rotation = animator;
    }

    /** The endless rotation ends when the dialog is dismissed. */
    @Override
    public void onStop() {
        super.onStop();
        if (rotation != null) {
            rotation.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_welcome_back);
        ((TextView)findViewById(R.id.reward)).setText(String.valueOf(rewardCoins));
        findViewById(R.id.reward_receive).setOnClickListener(this::onReceiveClick);
        // Consumes taps inside the content so they do not fall through to root's dismiss listener.
        findViewById(R.id.content_container).setOnClickListener(v->{
            // do nothing
        });
        findViewById(R.id.root).setOnClickListener(this::onDismissClick);
        startRotation(findViewById(R.id.shadow_back));
    }


}
