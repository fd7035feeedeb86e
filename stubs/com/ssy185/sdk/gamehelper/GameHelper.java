// Plain stand-in for the game accelerator SDK (not served here): it accelerates nothing; init
// reports success when it is given an activity and failure without one.
package com.ssy185.sdk.gamehelper;

import android.app.Activity;

public class GameHelper {

    private static final GameHelper INSTANCE = new GameHelper();

    public static GameHelper getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, boolean debug, String channel, InitCallback callback) {
        if (activity != null) {
            callback.onSuccess();
        } else {
            callback.onFailed();
        }
    }
}
