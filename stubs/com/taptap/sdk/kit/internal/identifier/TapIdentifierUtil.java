package com.taptap.sdk.kit.internal.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for TapTap's identifiers, computed on the device: device ids from ANDROID_ID, an
 * install UUID made once and kept in SharedPreferences, the event user id and the account's openId.
 */
public final class TapIdentifierUtil {
    public static final TapIdentifierUtil INSTANCE = new TapIdentifierUtil();

    public String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getUniqueDeviceId(Context context) {
        String seed = getDeviceId(context) + context.getPackageName();
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getInstallUUID() {
        SharedPreferences preferences = TapTapSdk.getContext().getSharedPreferences("taptap_identifier", Context.MODE_PRIVATE);
        String installUUID = preferences.getString("install_uuid", null);
        if (installUUID == null) {
            installUUID = UUID.randomUUID().toString();
            preferences.edit().putString("install_uuid", installUUID).apply();
        }
        return installUUID;
    }

    public String getGameUserId() {
        return TapTapEvent.getUserId();
    }

    public String getOpenId() {
        TapTapAccount account = TapTapLogin.getCurrentTapAccount();
        return account == null ? null : account.getOpenId();
    }
}
