// Stand-in for the Facebook SDK's FacebookCallback (com.facebook), which is not served here,
// under the name the app imports.
package app.social;

import com.facebook.FacebookException;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
