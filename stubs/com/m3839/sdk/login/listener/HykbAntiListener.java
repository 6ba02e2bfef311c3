package com.m3839.sdk.login.listener;

/**
 * Stand-in for the Hykb SDK: anti-addiction notices.
 */
public interface HykbAntiListener {
    void onAnti(int code, String message);
}
