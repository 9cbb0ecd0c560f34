package top.zibin.luban;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for Luban (top.zibin.luban), the image compression library, which is not served here.
 * It compresses nothing: every loaded path is handed back as its own file, as Luban does for a
 * path its filter leaves out.
 */
public class Luban {

    public static Builder with(Context context) {
        return new Builder();
    }

    /**
     * Collects the path, the filter and the listener; launch reports at once, on the caller's
     * thread.
     */
    public static class Builder {
        private String path;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        public Builder load(String path) {
            this.path = path;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            if (listener == null) {
                return;
            }
            listener.onStart();
            if (path == null) {
                listener.onError(new IllegalArgumentException("no image to compress"));
                return;
            }
            // Whether the filter keeps the path or not, the file goes back unchanged.
            if (predicate != null) {
                predicate.apply(path);
            }
            listener.onSuccess(new File(path));
        }
    }
}
