// Stand-in for Luban (top.zibin:Luban), which is not served here: image compression as the app
// calls it. Images are scaled down by powers of two to at most 1280 px and saved as JPEG.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Compresses on a background thread and reports on the main thread. A path the filter refuses,
 * or a file under ignoreBy KB, is handed back as it is.
 */
public final class Luban {

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private String path;
        private int ignoreKb = 100;
        private CompressionPredicate filter = p -> true;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            // This stub keeps only the last path, unlike Luban, whose load adds each path to a
            // list and compresses every one.
            this.path = path;
            return this;
        }

        public Builder ignoreBy(int kb) {
            this.ignoreKb = kb;
            return this;
        }

        public Builder filter(CompressionPredicate filter) {
            this.filter = filter;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            Handler main = new Handler(Looper.getMainLooper());
            listener.onStart();
            new Thread(() -> {
                try {
                    File file = compress();
                    main.post(() -> listener.onSuccess(file));
                } catch (IOException | RuntimeException e) {
                    main.post(() -> listener.onError(e));
                }
            }, "luban").start();
        }

        private File compress() throws IOException {
            if (path == null) {
                throw new IOException("no image to compress");
            }
            File source = new File(path);
            if (!source.isFile()) {
                throw new IOException("no such image: " + path);
            }
            if (!filter.apply(path) || source.length() <= ignoreKb * 1024L) {
                return source;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // This stub halves the image until its longer side is at most 1280 px; Luban picks its
            // sample size by its own rule from the aspect ratio.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("not an image: " + path);
            }
            File target = new File(context.getCacheDir(), "luban_" + System.nanoTime() + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
            }
            return target;
        }
    }
}
