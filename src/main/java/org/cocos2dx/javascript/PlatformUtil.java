/*
 * Static helpers that the game calls into for platform features. totalInit starts the third-party
 * SDKs. TapTapUtil runs on the calling thread. Hykb, WeChat, Alipay and Bytedance run on the UI
 * thread, which their Handler or view setup can rely on. Other helpers cover device info (memory,
 * Android ID, Bytedance channel), channel and login-type checks, QQ group and WeChat
 * customer-service links, and two static strings (deep-link reward code, OAID) that other classes
 * write and the game reads.
 */
package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.bytedance.ads.convert.hume.readapk.HumeSDK;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.cocos2dx.javascript.alipay.AlipayUtil;
import org.cocos2dx.javascript.bytedance.BytedanceUtil;
import org.cocos2dx.javascript.hykb.HykbUtil;
import org.cocos2dx.javascript.taptap.TapTapUtil;
import org.cocos2dx.javascript.wechat.WechatUtil;

public class PlatformUtil {
    static final String TAG = PlatformUtil.class.getSimpleName();

    public static void totalInit() {
        final AppActivity appActivity = (AppActivity) AppActivity.getContext();
        Log.i(AppActivity.TAG, "call totalInit");
        TapTapUtil.init();
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getChannelType returns a fixed "Hykb", so HykbUtil.init runs on every start.
                if ("Hykb".equals(getChannelType())) {
                    HykbUtil.init();
                }
                // AlipayUtil.init has to run before any AlipayUtil.pay call, because it creates
                // the handler that the payment thread posts to.
                WechatUtil.init();
                AlipayUtil.init();
                BytedanceUtil.init();
            }
        });

    }

    public static String getMemoryInfo(){
        final AppActivity appActivity = (AppActivity) AppActivity.getContext();
        ActivityManager activityManager = (ActivityManager) appActivity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // The OS fills the passed MemoryInfo in place. lowMemory and threshold are only logged.
        activityManager.getMemoryInfo(memoryInfo);
        Log.i(AppActivity.TAG, "availMem: " + memoryInfo.availMem);
        Log.i(AppActivity.TAG, "totalMem: " + memoryInfo.totalMem);
        Log.i(AppActivity.TAG, "lowMemory: " + memoryInfo.lowMemory);
        Log.i(AppActivity.TAG, "threshold: " + memoryInfo.threshold);
        return memoryInfo.availMem + "," + memoryInfo.totalMem + "," +memoryInfo.totalMem;
    }

    public static boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended to a URL that is already percent-encoded, so it is used as given.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        try {
            final AppActivity appActivity = (AppActivity) AppActivity.getContext();
            // If no installed app can handle this URI, startActivity throws and the method returns
            // false. A true result only means the intent was started, not that the group was
            // joined.
            appActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            //未安装手Q或安装的版本不支持
            return false;
        }

    }

    public static boolean isSupportWechatCustomerServiceChat() {
        return true;
    }

    public static String deepLinkRewardCode = "";
    public static String oaid = "";

    /**
     * Reads the current code without clearing it. After invalidateDeepLinkRewardCode, this returns
     * the initial empty value again.
     */
    public static String getDeepLinkRewardCode() {
        return deepLinkRewardCode;
    }

    public static void invalidateDeepLinkRewardCode() {
        deepLinkRewardCode = "";
    }



    // ------------------ 渠道有关 ----------------------
    public static boolean isSupportLoginSdkType(String toSdkType) {
        // Exact, case-sensitive match against five fixed names. Null or any other spelling returns
        // false.
        String sdkArry[] = {"Taptap", "WechatOpen", "QQ", "Hykb","Phone"};
        for(int i = 0; i < sdkArry.length; i++) {
            if(sdkArry[i].equals(toSdkType)) {
                return true;
            }
        }
        return false;
    }

    public static String getChannelType(){
        return "Hykb";
    }

    //字节跳动信息获取
    public static String getBytedanceChannel() {
        AppActivity appActivity = (AppActivity) AppActivity.getContext();
        String channelStr = HumeSDK.getChannel(appActivity);
        // When the HUME SDK finds no channel, "base" is reported instead.
        if (channelStr == null) {
            return "base";
        }
        return channelStr;
    }

    public static String getAndroidId() {
        AppActivity appActivity = (AppActivity) AppActivity.getContext();
        return Settings.Secure.getString(appActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

//    微信相关

    public static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";
    public static final String WX_mchid = "WX_MCH_ID_PLACEHOLDER";

    public static void openWechatCustomerServiceChat(String chatUrl, String kfID) {
        AppActivity appActivity = (AppActivity) AppActivity.getContext();
        IWXAPI wx_api = WechatUtil.wxApi;
        int wxSdkVersion = wx_api.getWXAppSupportAPI();
        // 微信版本需支持客服会话接口
        if (wxSdkVersion >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = kfID; //必填，企业ID
            req.url = chatUrl; //选填，会话来源
            wx_api.sendReq(req);
        }
    }

}
