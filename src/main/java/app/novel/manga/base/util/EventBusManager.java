package app.novel.manga.base.util;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Closes screens that are open further down the stack.
 */
public class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every open activity of that class; none open is no error.
     */
    public void finishActivity(Class<? extends Activity> cls) {
        ActivityUtils.finishActivity(cls);
    }
}
