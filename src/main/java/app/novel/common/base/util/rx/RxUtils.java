package app.novel.common.base.util.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Threading for streams started in the background code: work on io, results on the main thread.
 */
public class RxUtils {

    public static <T> ObservableTransformer<T, T> schedulers() {
        // Use with compose(). If upstream already has a subscribeOn, that earlier one wins.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
