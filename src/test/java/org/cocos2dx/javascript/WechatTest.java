/*
 * Checks WechatUtil's init, login and payment by delivering WeChat's answers the way WeChat does,
 * through MMessageActV2 into the app's entry activities. The tests then read the scripts those
 * activities send to the game.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.mimelin.g09.wxapi.WXEntryActivity;
import com.mimelin.g09.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.cocos2dx.javascript.wechat.WechatUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WechatTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        Game.startAndInit();
    }

    /** Sends WeChat's answer as WeChat does, and opens the entry activity with it. */
    private <T extends Activity> T answer(Class<T> entry, BaseResp resp) {
        // The response is packed into a bundle with WeChat's token key and sent as an activity
        // start aimed at the entry class. That started intent then builds and creates the entry
        // activity, so it handles the answer.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return Robolectric.buildActivity(entry, shadowOf(app).getNextStartedActivity()).create().get();
    }

    @Test
    public void initRegistersAndFollowsRefreshBroadcast() {
        // No WeChat package is installed on the test device, so this is false.
        assertFalse(WechatUtil.isInstallWx());
        // totalInit left a receiver for WeChat's refresh broadcast.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")));
    }

    @Test
    public void loginAnswersReachTheScript() {
        WechatUtil.login();
        // The login state is state_ followed by an integer that may be negative.
        assertTrue(WechatUtil.loginState.matches("state_-?\\d+"));

        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = "c'1";
        // The entry activity finishes after passing the answer on.
        assertTrue(answer(WXEntryActivity.class, ok).isFinishing());
        int[] codes = {BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM};
        for (int code : codes) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = code;
            answer(WXEntryActivity.class, resp);
        }
        // The code's apostrophe is escaped. Auth denied gives fail with -4, user cancel gives quit
        // with -5 and a comm error gives fail with -4.
        assertEquals(Arrays.asList("window.androidPlatformVo.onLoginEnd('success',0,'c\\'1')",
                "window.androidPlatformVo.onLoginEnd('fail',-4,)",
                "window.androidPlatformVo.onLoginEnd('quit',-5,)",
                "window.androidPlatformVo.onLoginEnd('fail',-4,)"), Game.scripts());
    }

    @Test
    public void payAnswersReachTheScriptAndBringTheGameBack() {
        WechatUtil.pay("prepay1", "nonce", "1700000000", "sign");
        PayResp ok = new PayResp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        assertTrue(answer(WXPayEntryActivity.class, ok).isFinishing());
        // A successful payment also restarts AppActivity with the clear-top, single-top and
        // new-task flags, bringing the game back.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK,
                back.getFlags());
        PayResp cancel = new PayResp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled payment gives onPayEnd(false).
        answer(WXPayEntryActivity.class, cancel);
        assertEquals(Arrays.asList("window.androidPlatformVo.onPayEnd(true)", "window.androidPlatformVo.onPayEnd(false)"),
                Game.scripts());
    }

    @Test
    public void payEntryIgnoresOtherResponses() {
        SendAuth.Resp auth = new SendAuth.Resp();
        // An auth response is not a payment answer: the pay entry stays open and sends no script.
        assertFalse(answer(WXPayEntryActivity.class, auth).isFinishing());
        assertTrue(Game.scripts().isEmpty());
    }
}
