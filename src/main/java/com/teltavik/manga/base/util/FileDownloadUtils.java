package com.teltavik.manga.base.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain blocking downloads, for the caller's background thread.
 */
public class FileDownloadUtils {

    /**
     * Downloads url into target (in destDir when target is a bare name); returns the file, or null
     * when the server does not answer 200.
     */
    public static File download(Context context, String url, File target, File destDir) throws IOException {
        // An absolute target is used as it is and destDir is ignored. Otherwise only the target's
        // last name counts, and any folders in a relative path are dropped.
        File file = target.isAbsolute() ? target : new File(destDir, target.getName());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any answer but 200 gives null, and no file is written or changed.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // An existing file is overwritten. An IOException during the copy leaves a partial
            // file and is passed on to the caller.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } finally {
            // Runs on every path: success, null and exceptions.
            connection.disconnect();
        }
    }
}
