/*
 * Stand-in for the Facebook SDK's CallbackManager (see FacebookSdk): the host hands it activity
 * results; with no Facebook login screen none of them is a Facebook result.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // This never hands a result to a callback, unlike the SDK's manager, which passes a
            // login result to the registered callback.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
