/*
 * Steps through frame resource ids on the main thread, with showNext posting itself again every
 * frameMillis. start goes back to the first frame, and stop cancels the pending post. Once the
 * owner is destroyed, release removes the lifecycle observer.
 */
package app.client.core.common.anim;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Shows drawable frames one after another in an image view at the given frames per second,
 * looping or not, and stops when the owner is destroyed.
 */
public class FrameAnimator implements DefaultLifecycleObserver {
    public final ImageView imageView;
    public final int[] frames;
    public final long frameMillis;
    public final boolean loop;
    public LifecycleOwner owner;
    public int index;
    public boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = this::showNext;

    public FrameAnimator(ImageView imageView, LifecycleOwner owner, int[] frames, int fps, boolean loop) {
        this.imageView = imageView;
        this.owner = owner;
        this.frames = frames;
        // Frame length in whole milliseconds, with fps below 1 treated as 1: an fps of 0 gives
        // 1000 ms, and an fps of 30 gives 1000 / 30 = 33 ms.
        this.frameMillis = 1000L / Math.max(1, fps);
        this.loop = loop;
        owner.getLifecycle().addObserver(this);
    }

    public void start() {
        // A second start while running would post a second chain of showNext calls and double the
        // speed, so it returns instead.
        if (frames.length == 0 || running) {
            return;
        }
        running = true;
        index = 0;
        showNext();
    }

    private void showNext() {
        if (!running) {
            return;
        }
        if (index >= frames.length) {
            if (!loop) {
                running = false;
                return;
            }
            index = 0;
        }
        // A frame id of -1 keeps the current image for that tick instead of setting a resource.
        if (frames[index] != -1) {
            imageView.setImageResource(frames[index]);
        }
        index++;
        handler.postDelayed(next, frameMillis);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(next);
    }

    /**
     * Stops and lets go of the owner.
     */
    public void release() {
        stop();
        if (owner != null) {
            owner.getLifecycle().removeObserver(this);
            owner = null;
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        release();
    }
}
