package app.shared.common.base.util.rx;

import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Threading and lifecycle binding for requests made straight from a screen: the result comes on
 * the main thread and the subscription ends with the owner's matching lifecycle event.
 */
public class LifecycleTransformer {

    public static <T> ObservableTransformer<T, T> ioToMain() {
        // subscribeOn puts the request on the io scheduler. observeOn delivers results, errors and
        // completion on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> AutoDisposeConverter<T> bindLifecycle(LifecycleOwner owner) {
        // The subscription ends at the event opposite to the one current when subscribing: onStart
        // to onStop, onResume to onPause, onCreate to onDestroy.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner));
    }

    public static void printError(Throwable throwable) {
        Log.e("LifecycleTransformer", "request failed", throwable);
    }
}
