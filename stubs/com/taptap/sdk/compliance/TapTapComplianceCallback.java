package com.taptap.sdk.compliance;

import java.util.Map;

/**
 * Stand-in for TapTap's compliance answer.
 */
public interface TapTapComplianceCallback {
    void onComplianceResult(int code, Map<String, ?> extra);
}
