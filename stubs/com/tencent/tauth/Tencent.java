package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Stand-in for QQ's sign-in SDK (no QQ app or server here). login opens QQ's login screen for a
 * result; QQ's answer, handed back through onActivityResultData, carries the session JSON under
 * KEY_RESPONSE. The session is held here and kept in the app's SharedPreferences under the app id;
 * checkLogin checks it locally.
 */
public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    public static final String KEY_RESPONSE = "response";
    static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String appId;
    private final SharedPreferences preferences;
    private String accessToken;
    private long expiresAt;
    private String openId;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        preferences = context.getSharedPreferences("tencent_session", Context.MODE_PRIVATE);
    }

    public static void setIsPermissionGranted(boolean granted) {
        // No privacy-consent gate here: nothing is collected before login.
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public int login(Activity activity, String scope, DefaultUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setPackage(QQ_PACKAGE).putExtra("scope", scope);
        try {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-1, "QQ is not installed"));
            return -1;
        }
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, DefaultUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(data.getStringExtra(KEY_RESPONSE)));
        } catch (Exception e) {
            listener.onError(new UiError(-4, "unreadable answer: " + e));
        }
        return true;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
        save();
    }

    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        save();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public QQToken getQQToken() {
        // Only the open id is carried here; QQ's QQToken also holds the app id and access token.
        return new QQToken(openId);
    }

    /** The saved session as {access_token, expires_in (seconds left), openid}, or null. */
    public JSONObject loadSession(String appId) {
        String saved = preferences.getString(appId, null);
        if (saved == null) {
            return null;
        }
        try {
            JSONObject session = new JSONObject(saved);
            long secondsLeft = (session.getLong("expires_at") - System.currentTimeMillis()) / 1000;
            session.remove("expires_at");
            return session.put("expires_in", String.valueOf(secondsLeft));
        } catch (Exception e) {
            return null;
        }
    }

    public void initSessionCache(JSONObject session) {
        if (session != null) {
            accessToken = session.optString("access_token", null);
            expiresAt = System.currentTimeMillis() + session.optLong("expires_in") * 1000;
            openId = session.optString("openid", null);
        }
    }

    public void checkLogin(DefaultUiListener listener) {
        listener.onComplete(new JSONObject(Collections.singletonMap("ret", isSessionValid() ? 0 : -1)));
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
        preferences.edit().remove(appId).apply();
    }

    private void save() {
        JSONObject session = new JSONObject();
        try {
            session.put("access_token", accessToken).put("expires_at", expiresAt).put("openid", openId);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        preferences.edit().putString(appId, session.toString()).apply();
    }
}
