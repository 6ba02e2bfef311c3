/*
 * Connects a Cocos2d-x JavaScript game to the WeChat Open SDK on Android for app registration,
 * payment and OAuth login. init must run first: it creates the shared static wxApi that the other
 * calls use, registers the app id, and registers it again on each WeChat refresh broadcast. pay
 * and login build SDK requests on the UI thread and only log whether sendReq accepted them. Login
 * results come back through loginCallback, which moves to the GL thread and evaluates a script
 * that calls window.androidPlatformVo.onLoginEnd.
 */
package org.cocos2dx.javascript.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;
import java.util.Random;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class WechatUtil {
    static final String TAG = WechatUtil.class.getSimpleName();
    public static IWXAPI wxApi;
    /**
     * A SecureRandom supplies the login state value, so one value cannot easily be predicted from
     * earlier ones.
     */
    private static Random random = new SecureRandom();
    /**
     * Holds the state of the latest login request; each login call overwrites it.
     */
    public static String loginState;

    public static void init() {
        AppActivity context = (AppActivity) AppActivity.getContext();
        String wxAppId = "WX_APP_ID_PLACEHOLDER";
        wxApi = WXAPIFactory.createWXAPI(context, wxAppId, true);
        wxApi.registerApp(wxAppId);
        // The anonymous receiver repeats app registration whenever WeChat sends its refresh
        // broadcast.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public static boolean isInstallWx() {
        return wxApi.isWXAppInstalled();
    }

    /**
     * The four arguments are passed through unchanged, while the app id, partner id and fixed
     * package value are filled in here; a false sendReq result is only logged, never reported to
     * script.
     */
    public static void pay(final String prepayId, final String nonceStr, final String timeStamp, final String sign) {
        Log.i(TAG, "WechatUtil.pay: " + prepayId  + "," + nonceStr + "," + timeStamp + "," + sign);
        AppActivity context = (AppActivity) AppActivity.getContext();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PayReq req = new PayReq();
                req.appId = "WX_APP_ID_PLACEHOLDER";
                req.partnerId = "WX_PARTNER_ID_PLACEHOLDER";
                req.prepayId = prepayId;
                req.packageValue = "Sign=WXPay";
                req.nonceStr = nonceStr;
                req.timeStamp = timeStamp;
                req.sign = sign;
                boolean result = wxApi.sendReq(req);
                Log.i(TAG, "WechatUtil.pay result: " + result);
            }
        });
    }

    public static void login() {
        Log.i(WechatUtil.TAG, "call weixin login");
        final AppActivity context = (AppActivity) AppActivity.getContext();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // nextInt can be negative, so a state may look like state_-42.
                loginState = "state_" + random.nextInt();
                req.state = loginState;
                boolean result = wxApi.sendReq(req);
                Log.i(WechatUtil.TAG, "WechatUtil.login result: " + result);
            }
        });
    }

    public static void logout() {
        Log.i(TAG, "call WechatUtil logout");

    }

    /**
     * Only a type of success passes the code to script; any other type leaves the third argument
     * empty, e.g. onLoginEnd('cancel',-2,).
     */
    public static void loginCallback(final String type, final int errCode, final String codeStr) {
        AppActivity mActivity = (AppActivity) SDKWrapper.getInstance().getContext();
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String code = "";
                if ("success".equals(type)) {
                    code = "'" + escapeJs(codeStr) + "'";
                }
                final String execScript = "window.androidPlatformVo.onLoginEnd('" + escapeJs(type) + "'," + errCode + "," + code + ")";
                Log.i(WechatUtil.TAG, "loginCallback call,execScript:" + execScript);
                Cocos2dxJavascriptJavaBridge.evalString(execScript);
            }
        });
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // String.valueOf turns null into the text null instead of throwing; backslashes are
        // doubled first so those added later are not doubled again, e.g. a'b becomes a\'b.
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }


    /**
     * Fixed answer: callers always get true whatever the SDK state.
     */
    public static boolean isSupportCheckWxInstall() {
        return true;
    }

    public static boolean sdkIsLogin() {
        return true;
    }
}
