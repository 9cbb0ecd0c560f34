package app.novel.reader.common.account;

import io.reactivex.disposables.Disposable;

/**
 * For classes that track their requests themselves: addDisposable ends a request.
 */
public interface MvpView {

    /**
     * Disposes the request; a null (never started) one is skipped.
     */
    default void addDisposable(Disposable disposable) {
        // An already disposed request is skipped too, so a second call does nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
