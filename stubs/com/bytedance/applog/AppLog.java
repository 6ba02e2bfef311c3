/*
 * Events are only logged here, never uploaded. onEventV3 needs init first, since it reads the
 * channel from the stored config.
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for Bytedance's AppLog event service (no event server here): each event is logged (tag
 * AppLog) with its parameters, the channel it was initialised with and the user unique id last
 * set. No OAID provider exists on this device, so the OAID observer is never called.
 */
public class AppLog {
    static final String TAG = "AppLog";
    private static final AppLog INSTANCE = new AppLog();
    private static InitConfig config;
    private static String userUniqueId;

    public static void setEncryptAndCompress(boolean enable) {
        // Nothing is uploaded, so nothing is encrypted or compressed.
    }

    public static void init(Context context, InitConfig initConfig, Activity activity) {
        config = initConfig;
    }

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public void setOaidObserver(IOaidObserver observer) {
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, event + " " + params + " channel=" + config.getChannel() + " user=" + userUniqueId);
    }
}
