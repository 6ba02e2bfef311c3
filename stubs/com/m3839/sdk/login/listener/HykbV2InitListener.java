package com.m3839.sdk.login.listener;

/**
 * Stand-in for the Hykb SDK: the answer to init.
 */
public interface HykbV2InitListener {
    void onSucceed();

    void onFailed(int code, String message);
}
