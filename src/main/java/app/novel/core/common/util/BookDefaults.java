package app.novel.core.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Defaults of the reader and small actions on book pages.
 */
public class BookDefaults {

    /** -1: follow the system brightness. */
    public static int getBrightness() {
        return -1;
    }

    /** Opens the mail app to write to address; does nothing when there is none. */
    public static void sendEmail(Context context, String address) {
        // SENDTO with a mailto: address reaches only apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        // Starting an activity from a non-Activity context without NEW_TASK throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
