/*
 * Checks QQUtil's login through QQ's login screen. The screen is started for a result, and its
 * answer is fed back through AppActivity.onActivityResult. The outcome arrives as an onLoginEnd
 * script.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.Tencent;

import org.cocos2dx.javascript.qq.QQUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QQTest {
    private ShadowActivity activity;

    @Before
    public void start() {
        activity = shadowOf(Game.startAndInit());
        // Init runs again, then logout, so each test starts with no saved QQ session.
        QQUtil.init();
        QQUtil.logout();
    }

    /** Logs in with no saved session and answers QQ's login screen. */
    private void loginAnswered(int resultCode, String response) {
        QQUtil.login();
        Intent screen = activity.getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", screen.getPackage());
        // receiveResult goes through AppActivity.onActivityResult, which hands the answer to
        // Tencent with QQUtil's listener.
        activity.receiveResult(screen, resultCode, new Intent().putExtra(Tencent.KEY_RESPONSE, response));
    }

    @Test
    public void loginThenSavedSessionThenLogout() {
        loginAnswered(Activity.RESULT_OK, "{\"access_token\":\"t1\",\"expires_in\":\"7776000\",\"openid\":\"O1\"}");
        assertTrue(QQUtil.sdkIsLogin());

        // With the saved session no screen starts, and success is sent again with openid O1.
        QQUtil.login();
        assertEquals(null, activity.getNextStartedActivityForResult());
        assertEquals(Arrays.asList("window.androidPlatformVo.onLoginEnd('success',0,'O1')",
                "window.androidPlatformVo.onLoginEnd('success',0,'O1')"), Game.scripts());

        QQUtil.logout();
        assertFalse(QQUtil.sdkIsLogin());
    }

    @Test
    public void cancelAndEmptyAnswersFail() {
        loginAnswered(Activity.RESULT_CANCELED, null);
        loginAnswered(Activity.RESULT_OK, "{}");
        // Cancel gives fail with -5; a response without token or openid gives fail with -4.
        assertEquals(Arrays.asList("window.androidPlatformVo.onLoginEnd('fail',-5,)",
                "window.androidPlatformVo.onLoginEnd('fail',-4,)"), Game.scripts());
        assertFalse(QQUtil.sdkIsLogin());
    }
}
