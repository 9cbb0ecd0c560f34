package core.shared.app.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts screens from any context.
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /**
     * Starts the activity with the extras; from a context that is not an activity (the
     * application) the activity gets a new task, as Android requires.
     */
    public static void startActivity(Context context, Class<? extends Activity> activity, Bundle extras) {
        Intent intent = new Intent(context, activity);
        // Null extras are allowed: the intent then carries none.
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
