package com.taptap.sdk.review;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.taptap.sdk.core.TapTapSdk;

/**
 * Stand-in for TapTap's review page: opens the game's page for the client id given at init.
 */
public class TapTapReview {
    static final String TAG = "TapTapReview";

    public static void openReview() {
        Uri page = Uri.parse("https://www.taptap.cn/review?client_id=" + TapTapSdk.getOptions().getClientId());
        try {
            TapTapSdk.getContext().startActivity(new Intent(Intent.ACTION_VIEW, page));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "nothing can open " + page, e);
        }
    }
}
