package com.teltavik.manga.base.util;

import android.content.Context;

import java.io.File;

/**
 * The app's private directories.
 */
public class DirUtils {

    /** The absolute path of files/name in the app's private storage. */
    public static String getDirPath(Context context, String name) {
        // The directory is not created here, so the path may not exist yet.
        return new File(context.getFilesDir(), name).getAbsolutePath();
    }
}
