package com.mimelin.g09.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.javascript.wechat.WechatUtil;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Receives WeChat Pay results through the shared WechatUtil.wxApi handler. Only responses of the
 * pay command type are acted on. Each one is reduced to success or failure and passed to the
 * game's JavaScript on the GL thread. The activity then brings the existing game activity to the
 * front and finishes. Requests are ignored.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    static final String TAG = WXPayEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatUtil.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        System.out.println("Enter the onResp");
        //不处理
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "onResp called with errCode: " + resp.errCode);
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as success. Cancel, auth denial and every other code differ only
            // in the log line and report false.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Log.i(TAG, "支付成功");
                    handlePayResult(true);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Log.i(TAG, "支付取消");
                    handlePayResult(false);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Log.i(TAG, "支付失败：授权被拒");
                    handlePayResult(false);
                    break;
                default:
                    Log.i(TAG, "支付失败：未知错误");
                    handlePayResult(false);
                    break;
            }
            //返回游戏
            Intent newIntent = new Intent(WXPayEntryActivity.this, AppActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings back the running AppActivity instance instead of
            // stacking a new copy. NEW_TASK lets the launch attach to the game's task.
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(newIntent);
            finish();
        }
    }

    public void handlePayResult(boolean isSuc) {
        ((AppActivity) SDKWrapper.getInstance().getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String execScript = "window.androidPlatformVo.onPayEnd(" + isSuc + ")";
                Log.i(TAG, "handlePayResult call,execScript:"+ execScript);
                Cocos2dxJavascriptJavaBridge.evalString(execScript);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WechatUtil.wxApi.handleIntent(intent, this);
    }

    public AppActivity getAppActivity() {
        return (AppActivity) AppActivity.getContext();
    }
}
