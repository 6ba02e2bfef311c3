/*
 * One eagerly built instance keeps the last Context given to init. AppActivity.onCreate supplies
 * it, and getContext gives null before that.
 */
package org.cocos2dx.javascript;

import android.content.Context;

/**
 * Holds the game's activity for the SDK callbacks, which answer the script through it.
 */
public class SDKWrapper {
    private static final SDKWrapper mInstance = new SDKWrapper();
    private Context mContext;

    public static SDKWrapper getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
