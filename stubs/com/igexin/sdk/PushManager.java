// Stand-in for Getui push (com.igexin.sdk.PushManager): there is no push service here, so the
// client gets no client id and no message (nothing is broadcast to the app's receiver).
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        Log.i("PushManager", "no push service here: no client id");
    }
}
