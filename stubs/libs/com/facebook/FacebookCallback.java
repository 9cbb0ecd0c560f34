// Stand-in for the Facebook SDK's FacebookCallback (com.facebook),
// a sign-in service that does not run here.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
