/*
 * Checks HykbUtil's login results as the scripts it sends. HykbLogin is told in advance which user
 * or error code to answer.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;

import org.cocos2dx.javascript.hykb.HykbUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HykbTest {

    @Before
    public void start() {
        Game.startAndInit();
        // Logs out before each test so no user is held from an earlier one.
        HykbUtil.logout();
    }

    @Test
    public void loginSucceedsThenUserIsHeldUntilLogout() {
        HykbLogin.setNextAnswer(new HykbUser("42", "O'Neil"), 0);
        HykbUtil.login();
        assertTrue(HykbUtil.sdkIsLogin());
        // The held user answers this login, so the 2003 error never shows and success is sent
        // twice.
        HykbLogin.setNextAnswer(null, 2003);
        HykbUtil.login();
        // The data is the id twice, then the name with its apostrophe escaped for the script's
        // quotes.
        assertEquals(Collections.nCopies(2, "window.androidPlatformVo.onLoginEnd('success',0,'42,42,O\\'Neil')"),
                Game.scripts());

        HykbUtil.logout();
        assertFalse(HykbUtil.sdkIsLogin());
    }

    @Test
    public void userExitQuitsAndOtherFailuresFail() {
        HykbLogin.setNextAnswer(null, 2003);
        HykbUtil.login();
        HykbLogin.setNextAnswer(null, 1001);
        HykbUtil.login();
        // 2003 gives quit with -5, and 1001 gives fail with -4.
        assertEquals(Arrays.asList("window.androidPlatformVo.onLoginEnd('quit',-5,)",
                "window.androidPlatformVo.onLoginEnd('fail',-4,)"), Game.scripts());
    }

    @Test
    public void switchAccountFollowsTheSdkAndTellsTheScriptNothing() {
        HykbLogin.setNextAnswer(new HykbUser("7", "B"), 0);
        HykbUtil.switchAcount();
        assertTrue(HykbUtil.sdkIsLogin());
        // Switching accounts holds the new user but sends the script nothing.
        assertTrue(Game.scripts().isEmpty());
    }
}
