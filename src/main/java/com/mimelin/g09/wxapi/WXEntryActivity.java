/*
 * Handles the WeChat login (auth) callback: the activity hands each incoming intent to the shared
 * WechatUtil.wxApi, which calls back onReq or onResp. onResp turns the result code into a status
 * string, a numeric code and an auth code for WechatUtil.loginCallback, then closes the activity.
 */
package com.mimelin.g09.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.wechat.WechatUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    static final String TAG = WXEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //与微信通信
        try {
            // Any exception thrown while dispatching the launch intent is printed instead of
            // ending the launch with a crash.
            WechatUtil.wxApi.handleIntent(getIntent(),this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one, so a later getIntent() sees the latest callback.
        setIntent(intent);
        WechatUtil.wxApi.handleIntent(intent,this);//必须调用此句话
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();//不处理请求，直接关闭
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "onResp called with errCode: " + resp.errCode);
        // Only cancellation gives "quit"/-5 and only ERR_OK gives "success"/0 with the auth code.
        // Denied, send-failed, unsupported and any other code give "fail"/-4 with an empty code.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //拒绝授权登录
                WechatUtil.loginCallback("fail", -4, "");
                break;
            case BaseResp.ErrCode.ERR_OK:
                //登录成功
                String code = ((SendAuth.Resp) resp).code ;
                WechatUtil.loginCallback("success", 0, code);
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                WechatUtil.loginCallback("fail", -4, "");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                WechatUtil.loginCallback("fail", -4, "");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                WechatUtil.loginCallback("quit", -5, "");
                break;
            default:
                WechatUtil.loginCallback("fail", -4, "");
                break;
        }
        finish();
    }
}
