package com.taptap.sdk.compliance.option;

/**
 * Stand-in for TapTap's compliance settings; the stand-in service has nothing to set.
 */
public class TapTapComplianceOptions {

    public TapTapComplianceOptions(boolean showSwitchAccount, boolean useAgeRange) {
    }
}
