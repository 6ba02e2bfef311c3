package com.taptap.sdk.core;

/**
 * Stand-in for TapTap's SDK settings.
 */
public class TapTapSdkOptions {
    private final String clientId;

    public TapTapSdkOptions(String clientId, String clientToken, int region) {
        // Client token and region are dropped in this stub; TapTap's options keep them.
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setDisableReflectionOAID(boolean disable) {
        // No OAID provider on this device to reflect on.
    }
}
