package com.taptap.sdk.core;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for TapTap's event service (no event server here): it keeps the user id and the common
 * properties, and logs each event (tag TapTapEvent) with the user and its properties merged over
 * the common ones.
 */
public class TapTapEvent {
    static final String TAG = "TapTapEvent";
    private static String userId;
    private static final JSONObject common = new JSONObject();

    public static void setUserId(String id, JSONObject properties) {
        userId = id;
        log("setUserId", properties);
    }

    public static void logEvent(String name, JSONObject properties) {
        log(name, properties);
    }

    public static void addCommon(JSONObject properties) {
        copy(properties, common);
    }

    public static void userUpdate(JSONObject properties) {
        log("userUpdate", properties);
    }

    public static void clearUser() {
        userId = null;
    }

    public static String getUserId() {
        return userId;
    }

    private static void log(String name, JSONObject properties) {
        JSONObject merged = new JSONObject();
        copy(common, merged);
        copy(properties, merged);
        Log.i(TAG, name + " user=" + userId + " " + merged);
    }

    private static void copy(JSONObject from, JSONObject to) {
        try {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                to.put(key, from.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
