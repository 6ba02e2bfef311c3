/*
 * Checks PlatformUtil's answers to the script and totalInit's setup of every SDK. State is read
 * through Robolectric shadows, the log and a proxy WeChat API.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

import com.taptap.sdk.core.TapTapSdk;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.cocos2dx.javascript.bytedance.BytedanceUtil;
import org.cocos2dx.javascript.taptap.TapTapUtil;
import org.cocos2dx.javascript.wechat.WechatUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformUtilTest {

    @Test
    public void totalInitInitialisesEverySdk() {
        // Cleared so the check below shows that totalInit built a new API rather than finding an
        // old one.
        WechatUtil.wxApi = null;
        AppActivity activity = Game.startAndInit();
        assertEquals(activity, TapTapSdk.getContext());
        assertTrue(Game.logs("HykbUtil").contains("onInitClick onInitSuccess"));
        assertNotNull(WechatUtil.wxApi);
        BytedanceUtil.trackGameAddiction("start");
        // The first AppLog event carries the channel that totalInit set.
        assertTrue(Game.logs("AppLog").get(0).contains("channel=Hykb"));
    }

    @Test
    public void memoryInfoIsAvailTotalTotal() {
        AppActivity activity = Game.start(null);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = 1500000000L;
        info.totalMem = 4000000000L;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        // Memory is reported as avail,total,total: 1500000000 and 4000000000 give the string
        // above.
        assertEquals("1500000000,4000000000,4000000000", PlatformUtil.getMemoryInfo());
    }

    @Test
    public void joinQQGroupStartsTheGroupPageOrAnswersFalse() {
        AppActivity activity = Game.start(null);
        assertTrue(PlatformUtil.joinQQGroup("Ab_9"));
        String uri = shadowOf(activity).getNextStartedActivity().getDataString();
        // The group page URI is the QQ scheme with an encoded url whose k parameter is the key,
        // here ending %26k%3DAb_9.
        assertTrue(uri.startsWith("mqqopensdkapi://bizAgent/qm/qr?url=") && uri.endsWith("%26k%3DAb_9"));

        // With activity checks on, starting an activity that nothing can handle throws, and
        // joinQQGroup answers false instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(PlatformUtil.joinQQGroup("Ab_9"));
    }

    @Test
    public void loginTypesAreExactlyTheFive() {
        for (String type : new String[]{"Taptap", "WechatOpen", "QQ", "Hykb", "Phone"}) {
            assertTrue(type, PlatformUtil.isSupportLoginSdkType(type));
        }
        // Matching is exact and case-sensitive, and null gives false rather than throwing.
        assertFalse(PlatformUtil.isSupportLoginSdkType("taptap"));
        assertFalse(PlatformUtil.isSupportLoginSdkType("Google"));
        assertFalse(PlatformUtil.isSupportLoginSdkType(null));
    }

    @Test
    public void fixedCapabilityAnswers() {
        Game.startAndInit();
        assertEquals("Hykb", PlatformUtil.getChannelType());
        assertTrue(PlatformUtil.isSupportWechatCustomerServiceChat());
        assertTrue(WechatUtil.isSupportCheckWxInstall());
        assertTrue(WechatUtil.sdkIsLogin());
        assertTrue(TapTapUtil.canOpenUrl());
        WechatUtil.logout();
        assertTrue(Game.scripts().isEmpty());
    }

    @Test
    public void bytedanceChannelFallsBackToBase() {
        Game.start(null);
        // No channel is read from the package, so the Bytedance channel falls back to base.
        assertEquals("base", PlatformUtil.getBytedanceChannel());
    }

    @Test
    public void androidIdComesFromSettings() {
        AppActivity activity = Game.start(null);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", PlatformUtil.getAndroidId());
        // Both paths read Settings.Secure.ANDROID_ID.
        assertEquals("a1b2c3", BytedanceUtil.getAndroidId(activity));
    }

    @Test
    public void customerServiceChatIsSentOnlyFromTheSupportedApiLevel() {
        Game.startAndInit();
        List<Object> sent = new ArrayList<>();
        int[] apiLevel = {671090489};
        WechatUtil.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("getWXAppSupportAPI") ? apiLevel[0] : sent.add(args[0]));

        PlatformUtil.openWechatCustomerServiceChat("https://work.weixin.qq.com/kfid/x", "kf1");
        // 671090489 is one below the level that sends, so nothing goes out.
        assertTrue(sent.isEmpty());

        apiLevel[0] = 671090490;
        PlatformUtil.openWechatCustomerServiceChat("https://work.weixin.qq.com/kfid/x", "kf1");
        WXOpenCustomerServiceChat.Req req = (WXOpenCustomerServiceChat.Req) sent.get(0);
        assertEquals("kf1", req.corpId);
        // The second argument becomes corpId and the first becomes the request's url.
        assertEquals("https://work.weixin.qq.com/kfid/x", req.url);
    }
}
