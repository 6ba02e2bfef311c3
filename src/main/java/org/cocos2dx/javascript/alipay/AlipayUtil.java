/*
 * Runs Alipay payments. pay starts a worker thread that blocks in PayTask.payV2, then posts the
 * result map as a SDK_PAY_FLAG message to the handler that init created. The handler reads
 * resultStatus and forwards success or failure to the game's JavaScript through handlePayResult on
 * the GL thread. init must run first, on a thread with a Looper (totalInit uses the UI thread).
 */
package org.cocos2dx.javascript.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AlipayUtil {

    static final String TAG = AlipayUtil.class.getSimpleName();

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private static Handler mHandler = null;
    public static void init(){
        // The no-argument Handler binds to the Looper of the thread that calls init, so
        // handleMessage runs on that thread.
        mHandler =  new Handler() {
            @SuppressWarnings("unused")
            public void handleMessage(Message msg) {
                // Only SDK_PAY_FLAG is handled. Any other message, including SDK_AUTH_FLAG, is
                // ignored.
                Log.i(TAG, "AlipayUtil.pay callback2: " + msg.what);
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        /**
                         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            //支付成功
                            handlePayResult(true);
                        } else {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            handlePayResult(false);
                        }
                        break;
                    }
                    default:
                        break;
                }
            };
        };
    }

    public static void handlePayResult(boolean isSuc) {
        ((AppActivity) SDKWrapper.getInstance().getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String execScript = "window.androidPlatformVo.onPayEnd(" + isSuc + ")";
                Log.i(TAG, "handlePayResult call,execScript:"+ execScript);
                Cocos2dxJavascriptJavaBridge.evalString(execScript);
            }
        });
    }

    public static void pay(final String orderInfo) {
        Log.i(TAG, "AlipayUtil.pay: " + orderInfo);
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((AppActivity) AppActivity.getContext());
                // payV2 blocks until the Alipay flow ends. The second argument asks the SDK to
                // show its loading UI.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // This relies on mHandler having been set by init; otherwise the worker thread
                // fails here and no result reaches the game.
                mHandler.sendMessage(msg);
                Log.i(TAG, "AlipayUtil.pay callback1: " + orderInfo);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
