/*
 * Wraps the Bytedance AppLog and conversion SDKs. init builds an InitConfig from the app id and
 * PlatformUtil's channel, starts BDConvert and then AppLog, and registers an observer that copies
 * the OAID into PlatformUtil.oaid when it loads. The track methods report game events to AppLog.
 * Register and login also bind the user id, and logout clears it. All of them assume init has
 * already run.
 */
package org.cocos2dx.javascript.bytedance;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.PlatformUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class BytedanceUtil {
    static final String TAG = BytedanceUtil.class.getSimpleName();

    public static InitConfig bytedanceConfig;//字节跳动注册用
    public static void init() {
        final AppActivity appActivity = (AppActivity) AppActivity.getContext();
        // 第二个参数是渠道
        String appID = "BYTEDANCE_APP_ID_PLACEHOLDER";
        // The channel comes from PlatformUtil.getChannelType, currently the fixed "Hykb".
        bytedanceConfig = new InitConfig(appID, PlatformUtil.getChannelType());
        bytedanceConfig.setUriConfig(0);
        bytedanceConfig.setImeiEnable(false);
        bytedanceConfig.setAutoTrackEnabled(false);
        bytedanceConfig.setLogEnable(true);
        AppLog.setEncryptAndCompress(false);// 在SDK初始化之前设置是否加密以及压缩
        bytedanceConfig.setEnablePlay(true);
        // BDConvert is given the AppLog instance before AppLog.init runs, so it is attached when
        // AppLog starts.
        BDConvert.getInstance().init(appActivity, AppLog.getInstance());
        AppLog.init(appActivity, bytedanceConfig, appActivity);

        AppLog.getInstance().setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(Oaid oaid) {
                Log.i(TAG, "onOaidLoaded call:" + oaid.id);
               // The OAID arrives asynchronously, so PlatformUtil.oaid stays at its initial value
               // until this callback fires.
               PlatformUtil.oaid = oaid.id;
            }
        });
    }

    // 注册回调
    public static void trackRegister(String string_gamelogin_thrid_type, String zoneid) {
        GameReportHelper.onEventRegister(string_gamelogin_thrid_type, true);
        // The zone id is used as the AppLog unique user id from this point, so later events carry
        // it.
        AppLog.setUserUniqueID(zoneid);
        Log.i(TAG, "trackRegister call");
    }

    // 付款回调
    public static void trackPay(String string_gamelogin_thrid_type, String paymentType, String goodName, String goodId, int price) {
        // Always reports a quantity of 1, currency "¥" and success true, with price passed through
        // unchanged.
        GameReportHelper.onEventPurchase(string_gamelogin_thrid_type, paymentType, goodName,
                1, goodId, "¥", true, price);
        Log.i(TAG, "trackPay call");
    }

    // 登录回调
    public static void trackLogin(String string_gamelogin_thrid_type, String zoneid) {
        GameReportHelper.onEventLogin(string_gamelogin_thrid_type, true);
        AppLog.setUserUniqueID(zoneid);
        Log.i(TAG, "trackLogin call");
    }

    public static void trackLogout() {
        // Passing null clears the user id set by trackLogin or trackRegister.
        AppLog.setUserUniqueID(null);
        Log.i(TAG, "trackLogout call");
    }

    /**
     * 上报 game_addiction 事件，origin_event为对应的游戏内事件名称,格式如下
     *
     * { "origin_event":游戏内事件名称 }
     */
    public static void trackGameAddiction(String origin_event) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("origin_event", origin_event);
        } catch (JSONException e) {
            // If the put fails, the error is printed and the event is still sent with whatever the
            // object holds.
            e.printStackTrace();
        }
        AppLog.onEventV3("game_addiction", jsonObject);
        Log.i(TAG, "trackGameAddiction call:" + origin_event);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
