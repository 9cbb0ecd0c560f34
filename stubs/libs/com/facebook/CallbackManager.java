// Stand-in for the Facebook SDK's CallbackManager (com.facebook), which is not served here,
// under the name the app imports: results reach it, and no login result ever comes back.
package app.social;

import android.content.Intent;

public interface ResultCallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static ResultCallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
