// Stand-in for the Facebook SDK's com.facebook.CallbackManager for this project: routes activity
// results meant for the Facebook stand-in to the callback registered for their request code.
// Results with other request codes are left alone (onActivityResult returns false).
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
