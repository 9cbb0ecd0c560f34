/*
 * Reads and writes the speed through SpUtils under a single key, with no cached copy; getSpeed
 * gives 5 until a speed is saved.
 */
package app.reader.core.module.novel.autoread;

import com.teltavik.manga.base.utils.SpUtils;

/**
 * The auto-read speed, 1 (slow) to 10 (fast), kept between sessions.
 */
public class ScrollSpeedManager {

    private static final ScrollSpeedManager INSTANCE = new ScrollSpeedManager();

    public static ScrollSpeedManager getInstance() {
        return INSTANCE;
    }

    public int getSpeed() {
        return SpUtils.getInt("shared_book_scroll_speed", 5);
    }

    public void setSpeed(int speed) {
        // Clamped first: 0 saves 1 and 15 saves 10.
        SpUtils.putInt("shared_book_scroll_speed", Math.max(1, Math.min(10, speed)));
    }
}
