package com.taptap.sdk.core;

import android.content.Context;

import com.taptap.sdk.compliance.option.TapTapComplianceOptions;

/**
 * Stand-in for TapTap's SDK entry point (no TapTap service here): init keeps the context and
 * options for the other TapTap stand-ins.
 */
public class TapTapSdk {
    private static Context context;
    private static TapTapSdkOptions options;

    public static void init(Context context, TapTapSdkOptions options, TapTapComplianceOptions complianceOptions) {
        // Compliance options are dropped here; TapTap's init applies them to compliance.
        TapTapSdk.context = context;
        TapTapSdk.options = options;
    }

    public static Context getContext() {
        return context;
    }

    public static TapTapSdkOptions getOptions() {
        return options;
    }
}
