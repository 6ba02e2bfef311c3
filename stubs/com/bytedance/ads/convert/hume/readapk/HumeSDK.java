/*
 * getChannel always gives null here.
 */
package com.bytedance.ads.convert.hume.readapk;

import android.content.Context;

/**
 * Stand-in for Bytedance's channel reader: no channel is written into this build's package, so it
 * finds none.
 */
public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }
}
