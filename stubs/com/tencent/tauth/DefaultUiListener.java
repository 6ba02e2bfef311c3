package com.tencent.tauth;

/**
 * Stand-in for QQ's SDK: how the sign-in answers a call; each answer does nothing unless overridden.
 */
public class DefaultUiListener {
    public void onComplete(Object response) {
    }

    public void onError(UiError error) {
    }

    public void onCancel() {
    }
}
