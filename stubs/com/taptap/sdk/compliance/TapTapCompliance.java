package com.taptap.sdk.compliance;

import android.app.Activity;

import java.util.Collections;

/**
 * Stand-in for TapTap's anti-addiction (compliance) service. It can verify nobody: startup answers
 * the registered callback with NOT_VERIFIED unless a test set the result with setNextResult.
 */
public class TapTapCompliance {
    public static final int PASSED = 500;
    public static final int NOT_VERIFIED = 9002;

    private static TapTapComplianceCallback callback;
    private static int nextCode = NOT_VERIFIED;
    private static int nextAgeRange = -1;
    private static int ageRange = -1;

    public static void registerComplianceCallback(TapTapComplianceCallback complianceCallback) {
        callback = complianceCallback;
    }

    public static void startup(Activity activity, String userIdentifier) {
        int code = nextCode;
        ageRange = code == PASSED ? nextAgeRange : -1;
        setNextResult(NOT_VERIFIED, -1);
        callback.onComplianceResult(code, Collections.emptyMap());
    }

    public static void exit() {
        ageRange = -1;
    }

    public static int getAgeRange() {
        return ageRange;
    }

    /** For tests: the code (and, with PASSED, the age range) that the next startup answers. */
    public static void setNextResult(int code, int range) {
        nextCode = code;
        nextAgeRange = range;
    }
}
