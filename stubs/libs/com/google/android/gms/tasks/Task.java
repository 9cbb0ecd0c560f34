// Stand-in for Google Play services' Task (com.google.android.gms.tasks), which is not served
// here: a finished task holding its result or its failure.
package com.google.android.gms.tasks;

public class Task<T> {

    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** The result, or the failure when it is of the given type. */
    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (exception != null) {
            if (type.isInstance(exception)) {
                throw type.cast(exception);
            }
            // The real Task throws RuntimeExecutionException here.
            throw new IllegalStateException(exception);
        }
        return result;
    }
}
