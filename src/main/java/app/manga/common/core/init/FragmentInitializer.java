package app.manga.common.core.init;

import androidx.fragment.app.DialogFragment;

/**
 * Sets up the app's dialog fragments: no title bar.
 */
public class FragmentInitializer {

    public static void init(DialogFragment fragment) {
        // Takes effect only before the dialog is created; theme 0 keeps the default theme.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }
}
