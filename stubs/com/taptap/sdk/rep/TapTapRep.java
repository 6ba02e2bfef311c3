package com.taptap.sdk.rep;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.rep.internal.TapRepResultCallback;

/**
 * Stand-in for TapTap's page opener: the URL is opened with a VIEW intent on the init context.
 */
public class TapTapRep {
    public static final int ERROR_EMPTY_URL = 1;
    public static final int ERROR_CANNOT_OPEN = 2;

    public static void open(String url, TapRepResultCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onRepFail(ERROR_EMPTY_URL, "empty url");
            return;
        }
        try {
            TapTapSdk.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            callback.onRepSuccess();
        } catch (ActivityNotFoundException e) {
            callback.onRepFail(ERROR_CANNOT_OPEN, e.toString());
        }
    }
}
