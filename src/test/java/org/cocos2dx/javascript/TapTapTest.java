/*
 * Checks TapTapUtil's login through sign-in and compliance, and the events it forwards to
 * TapTapEvent. Also checks the device properties it reports and the pages it opens. Sign-in and
 * compliance answers are queued in advance for each login.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;

import com.google.gson.Gson;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import org.cocos2dx.javascript.taptap.TapTapUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TapTapTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Game.startAndInit();
        // Logs out before each test so no account or age range is held.
        TapTapUtil.logout();
    }

    @Test
    public void loginPassesComplianceThenHeldAccountSkipsSignIn() {
        TapTapLogin.setNextAnswer(new TapTapAccount("u1", "o1", "A'B"), false);
        // Code 500 lets the login through, and 8 becomes the age range read back below.
        TapTapCompliance.setNextResult(500, 8);
        TapTapUtil.login();
        assertTrue(TapTapUtil.sdkIsLogin());
        assertEquals(8, TapTapUtil.getAgeRange());
        TapTapCompliance.setNextResult(500, 8);
        TapTapUtil.login();
        // The data is user id, openid and name, with the apostrophe escaped.
        assertEquals(Collections.nCopies(2, "window.androidPlatformVo.onLoginEnd('success',0,'u1,o1,A\\'B')"),
                Game.scripts());

        // Sets an event user so that logout's clearing of it can be checked.
        TapTapUtil.trackSetUser("p1", "{}");
        TapTapUtil.logout();
        assertFalse(TapTapUtil.sdkIsLogin());
        assertEquals(-1, TapTapUtil.getAgeRange());
        assertNull(TapTapEvent.getUserId());
    }

    @Test
    public void complianceCodesAndSignInFailures() {
        TapTapLogin.setNextAnswer(new TapTapAccount("u1", "o1", "A"), false);
        for (int code : new int[]{1100, 1000, 9002, 1030}) {
            TapTapCompliance.setNextResult(code, -1);
            TapTapUtil.login();
        }
        TapTapUtil.logout();
        TapTapLogin.setNextAnswer(null, true);
        TapTapUtil.login();
        TapTapUtil.login();
        // The four compliance codes and the two sign-ins answered with no account give exactly
        // these five scripts, in this order.
        assertEquals(Arrays.asList("window.androidPlatformVo.onLoginEnd('fail',-1,)",
                "window.androidPlatformVo.onLoginEnd('fail',-3,)",
                "window.androidPlatformVo.onLoginEnd('fail',-2,)",
                "window.androidPlatformVo.onLoginEnd('quit',-5,)",
                "window.androidPlatformVo.onLoginEnd('fail',-4,)"), Game.scripts());
    }

    @Test
    public void eventsReachTapTapEventAndMalformedJsonSendsNothing() {
        // Common properties are merged ahead of each event's own, as "ver" shows in every log
        // line.
        TapTapUtil.addTrackEventCommonProperties("{\"ver\":\"1.63\"}");
        TapTapUtil.trackSetUser("p1", "{\"lv\":1}");
        TapTapUtil.trackEvent("buy", "{\"item\":\"s\"}");
        TapTapUtil.updateUser("{\"lv\":2}");
        // Malformed JSON sends nothing, so only three lines are logged.
        TapTapUtil.trackEvent("buy", "{bad");
        TapTapUtil.updateUser("[");
        assertEquals(Arrays.asList("setUserId user=p1 {\"ver\":\"1.63\",\"lv\":1}",
                "buy user=p1 {\"ver\":\"1.63\",\"item\":\"s\"}",
                "userUpdate user=p1 {\"ver\":\"1.63\",\"lv\":2}"), Game.logs("TapTapEvent"));
    }

    @Test
    public void allPropertiesDescribeTheDevice() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        Map<?, ?> properties = new Gson().fromJson(TapTapUtil.getAllProperties(), Map.class);
        // No OAID or GAID is found here, so both are empty strings.
        assertEquals("", properties.get("oaid"));
        // deviceId and ANID both come from Settings.Secure.ANDROID_ID.
        assertEquals("a1", properties.get("deviceId"));
        assertEquals("", properties.get("gaid"));
        // A 36-character hex-and-dash id, the UUID text form.
        assertTrue(properties.get("uniqueDeviceId").toString().matches("[0-9a-f-]{36}"));
        // installUUID is stable: a second call gives the same value.
        assertEquals(properties.get("installUUID"), new Gson().fromJson(TapTapUtil.getAllProperties(), Map.class).get("installUUID"));
        assertEquals("0", properties.get("DEVICE"));
        assertEquals("android", properties.get("ClientOS"));
        assertEquals("a1", properties.get("ANID"));
        assertEquals("com.mimelin.g09", properties.get("package_name"));
    }

    @Test
    public void pagesOpenAndAnEmptyUrlFails() {
        TapTapUtil.repOpenUrl("https://www.taptap.cn/moment/1");
        assertEquals("https://www.taptap.cn/moment/1", shadowOf(activity).getNextStartedActivity().getDataString());
        // An empty url opens nothing and logs the failure with code 1.
        TapTapUtil.repOpenUrl("");
        assertTrue(Game.logs("TapTapUtil").contains("打开失败: 1, empty url"));
        TapTapUtil.openReview();
        // The review page URL carries the configured client_id.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("client_id=YOUR_TAPTAP_CLIENT_ID"));
    }
}
