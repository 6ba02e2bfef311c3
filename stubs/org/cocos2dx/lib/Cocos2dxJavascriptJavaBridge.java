package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos engine's script bridge: no script engine here, so each script that
 * would run in the game is logged (tag Cocos2dxJavascriptJavaBridge).
 */
public class Cocos2dxJavascriptJavaBridge {
    static final String TAG = Cocos2dxJavascriptJavaBridge.class.getSimpleName();

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
