/*
 * Wraps the TapTap SDK for the JavaScript layer: login with compliance checks, event tracking,
 * opening rep links, reviews and device identifiers. Login has two stages. login reuses the
 * current account or runs scoped authorization, then passes the account's union id to
 * TapTapCompliance.startup. The final result reaches JavaScript from the compliance callback
 * registered in init, so init must run before login. Authorization cancel or failure is reported
 * straight from login. Tracking methods take JSON text from the caller and skip the SDK call when
 * it does not parse.
 */
package org.cocos2dx.javascript.taptap;

import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.TapTapComplianceCallback;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.kit.internal.identifier.TapIdentifierUtil;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.taptap.sdk.rep.TapTapRep;
import com.taptap.sdk.rep.internal.TapRepResultCallback;
import com.taptap.sdk.review.TapTapReview;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.PlatformUtil;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class TapTapUtil {
    static final String TAG = TapTapUtil.class.getSimpleName();

    public static void init() {
        Log.i(TAG, "TapTapUtil.init call");

        AppActivity appActivity = (AppActivity) AppActivity.getContext();

        appActivity.runOnUiThread(new Runnable() {
            public void run() {
                // SDK init and compliance registration are posted to the UI thread, so init
                // returns before they finish.
                TapTapSdkOptions options = new TapTapSdkOptions("YOUR_TAPTAP_CLIENT_ID", "YOUR_TAPTAP_CLIENT_TOKEN", 0);
                // Passing false leaves reflection-based OAID reading enabled.
                options.setDisableReflectionOAID(false);
                TapTapComplianceOptions complianceOptions = new TapTapComplianceOptions(true, false);
                TapTapSdk.init(appActivity, options, complianceOptions);

                Log.i(TAG, "TapTapUtil.init end");
                // Registered right after TapTapSdk.init. This callback is the only place a
                // successful login is reported.
                TapTapCompliance.registerComplianceCallback(new TapTapComplianceCallback() {
                    @Override
                    public void onComplianceResult(int code, Map<String, ?> extra) {
                        // Maps compliance result codes to login results
                        switch (code) {
                            // Codes other than the four listed fall out of the switch without a
                            // callback, so JavaScript hears nothing for them. 500 dereferences the
                            // current account in loginCallback, so an account must still exist
                            // when it arrives.
                            case 500:
                                loginCallback(TapTapLogin.getCurrentTapAccount(), "success", 0);
                                break;
                            case 1100:
                                loginCallback(null, "fail", -1);
                                break;
                            case 1000:
                                loginCallback(null, "fail", -3);
                                break;
                            case 9002:
                                loginCallback(null, "fail", -2);
                                break;
                        }
                    }
                });
            }
        });
    }

    private static void loginCallback(final TapTapAccount tapTapAccount, final String type, final int code) {
        AppActivity appActivity = (AppActivity) SDKWrapper.getInstance().getContext();

        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String nameAndId = "";
                if("success".equals(type)){
                    // Order is union id, open id, name. For u1, o1 and O'Neil the script is
                    // onLoginEnd('success',0,'u1,o1,O\'Neil'). Only the name passes through
                    // escapeJs.
                    nameAndId = "'"+(tapTapAccount.getUnionId()+","+tapTapAccount.getOpenId()+","+escapeJs(tapTapAccount.getName()))+"'";
                }

                String execScript = "window.androidPlatformVo.onLoginEnd('"+type+"',"+code+","+nameAndId+")";
                Log.i(TAG, "loginCallback call,execScript:" + execScript);
                Cocos2dxJavascriptJavaBridge.evalString(execScript);
            }
        });
    }

    // Escapes text placed inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the backslashes added before quotes and line breaks are
        // not doubled again. null becomes the text "null".
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * True whenever an account is cached, whether or not the compliance check has passed.
     */
    public static boolean sdkIsLogin() {
        TapTapAccount tapTapAccount = TapTapLogin.getCurrentTapAccount();

        return !(tapTapAccount == null);
    }

    public static void login() {
        Log.i(TAG, "TapTapUtil.login call");
        AppActivity appActivity = (AppActivity) AppActivity.getContext();
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TapTapAccount tapTapAccount = TapTapLogin.getCurrentTapAccount();
                // An existing account skips authorization and goes straight to the compliance
                // check, whose result arrives through the callback from init.
                if(tapTapAccount != null) {
                    String unionId = tapTapAccount.getUnionId();
                    TapTapCompliance.startup(appActivity, unionId);
                } else {
                    String[] permissions = {"basic_info"};
                    // Only the basic_info scope is requested. Success does not call loginCallback
                    // itself; it starts compliance with the account's union id.
                    TapTapLogin.loginWithScopes(appActivity, permissions, new TapTapCallback<TapTapAccount>() {
                        @Override
                        public void onSuccess(TapTapAccount tapTapAccount) {
                            Log.i(TAG, "TapTapUtil.onSuccess call");
                            // The account is read again through getCurrentTapAccount instead of
                            // the parameter, so login must have stored it by the time onSuccess
                            // runs.
                            String unionId = TapTapLogin.getCurrentTapAccount().getUnionId();
                            TapTapCompliance.startup(appActivity, unionId);
                        }

                        @Override
                        public void onCancel() {
                            Log.i(TAG, "TapTapUtil.onCancel call");
                            // Cancel is "quit" with -5 and failure is "fail" with -4. Both skip
                            // the compliance step.
                            loginCallback(null, "quit", -5);
                        }

                        @Override
                        public void onFail(TapTapException exception) {
                            Log.i(TAG, "TapTapUtil.onFail call");
                            exception.printStackTrace();
                            loginCallback(null, "fail", -4);
                        }
                    });
                }
            }
        });
    }

    /**
     * Compliance is exited and the event user cleared before the account is logged out. This runs
     * on the caller's thread, unlike login.
     */
    public static void logout() {
        Log.i(TAG, "call TapTapUtil logout");
        TapTapCompliance.exit();
        TapTapEvent.clearUser();
        TapTapLogin.logout();
    }

    public static void repOpenUrl(String url) {
        Log.i(TAG, "call openUrl:"+url);
        // Both outcomes are only logged, and nothing is passed back to JavaScript.
        TapTapRep.open(url, new TapRepResultCallback() {
            @Override
            public void onRepSuccess() {
                Log.i(TAG, "打开成功");
            }

            @Override
            public void onRepFail(int errorCode, String errorMsg) {
                Log.e(TAG, "打开失败: " + errorCode + ", " + errorMsg);
            }
        });
    }

    public static boolean canOpenUrl() {
        Log.i(TAG, "call canOpenUrl");
        // Returns true without checking anything.
        return true;
    }

    /**
     * attrr must be JSON object text. A JSONException is printed and the user id is not set.
     */
    public static void trackSetUser(String id,String attrr) {
        try {
            JSONObject jsonObject = new JSONObject(attrr);
            TapTapEvent.setUserId(id,jsonObject);
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    public static void trackEvent(String id,String attrr) {
        try {
            JSONObject jsonObject = new JSONObject(attrr);
            TapTapEvent.logEvent(id,jsonObject);
        } catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * This and updateUser catch any Exception, not only JSONException, so any failure from the
     * parse or the TapTapEvent call is printed and dropped.
     */
    public static void addTrackEventCommonProperties(String attr) {
        try {
            JSONObject jsonObject = new JSONObject(attr);
            TapTapEvent.addCommon(jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void updateUser(String userAttr) {
        try {
            JSONObject jsonObject = new JSONObject(userAttr);
            TapTapEvent.userUpdate(jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String getAllProperties() {
        // Builds a JSON object string with Gson. Key order follows the HashMap and is not fixed.
        // gaid is always an empty string and DEVICE is always "0".
        Map<String, Object> properties = new HashMap<>();
        TapIdentifierUtil tapIdentifierUtil = TapIdentifierUtil.INSTANCE;

        properties.put("oaid", PlatformUtil.oaid);
        properties.put("deviceId", tapIdentifierUtil.getDeviceId(AppActivity.getContext()));
        properties.put("gaid", "");
        properties.put("uniqueDeviceId", tapIdentifierUtil.getUniqueDeviceId(AppActivity.getContext()));
        properties.put("installUUID", tapIdentifierUtil.getInstallUUID());
        properties.put("gameUserId", tapIdentifierUtil.getGameUserId());
        properties.put("openId", tapIdentifierUtil.getOpenId());

        properties.put("DEVICE", "0");
        properties.put("ClientOS", "android");
        properties.put("DEVICE_BRAND", Build.BRAND);
        properties.put("DEVICE_MODEL", Build.MODEL);
        properties.put("OS_VERSION", Build.VERSION.RELEASE);
        // The user agent comes from the http.agent system property.
        properties.put("WEB_UA", System.getProperty("http.agent"));
        properties.put("ANID", PlatformUtil.getAndroidId());
        properties.put("package_name", AppActivity.getContext().getPackageName());

        return new Gson().toJson(properties);
    }

    /**
     * Returns the age range reported by TapTap compliance.
     */
    public static int getAgeRange() {
        return TapTapCompliance.getAgeRange();
    }

    /**
     * 好评评价
     */
    public static void openReview() {
        TapTapReview.openReview();
    }
}
