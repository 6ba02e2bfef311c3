package com.taptap.sdk.rep.internal;

/**
 * Stand-in for TapTap's SDK: how opening a page ends.
 */
public interface TapRepResultCallback {
    void onRepSuccess();

    void onRepFail(int errorCode, String errorMessage);
}
