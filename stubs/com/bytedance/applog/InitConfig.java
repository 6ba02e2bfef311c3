/*
 * Only the channel is kept; appId and every setter are ignored here.
 */
package com.bytedance.applog;

/**
 * Stand-in for AppLog's settings. Only the channel shows in this build's events; the other
 * settings steer uploads, and nothing is uploaded here.
 */
public class InitConfig {
    private final String channel;

    public InitConfig(String appId, String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setImeiEnable(boolean enable) {
    }

    public void setAutoTrackEnabled(boolean enable) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setEnablePlay(boolean enable) {
    }
}
