package com.taptap.sdk.kit.internal.exception;

/**
 * Stand-in for TapTap's SDK: a failed call.
 */
public class TapTapException extends Exception {

    public TapTapException(String message) {
        super(message);
    }
}
