package app.core.common.base.network.transform;

import com.teltavik.manga.base.network.response.HttpResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps a server answer: a success (code 0 or 200) gives its data, or completes with nothing
 * when there is none; any other code ends the stream with an ApiException carrying code and msg.
 */
public class IoScheduler {

    public static <T> ObservableTransformer<HttpResponse<T>, T> transformer() {
        return upstream -> upstream.flatMap(response -> {
            // Only 0 and 200 count as success; any other code, even 201, ends the stream with an
            // error.
            if (response.getCode() != 0 && response.getCode() != 200) {
                return Observable.error(new ApiException(response.getCode(), response.getMessage()));
            }
            // RxJava allows no null items, so a success without data completes empty. Subscribers
            // then get onComplete with no onNext.
            return response.getData() == null ? Observable.<T>empty() : Observable.just(response.getData());
        });
    }

    /**
     * A server answer whose code is not a success.
     */
    public static class ApiException extends RuntimeException {
        /**
         * Kept so callers can branch on the server's code, not only on the message.
         */
        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
