// Stand-in for the Facebook SDK's CallbackManager (com.facebook),
// a sign-in service that does not run here:
// results reach it, and no login result ever comes back.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
