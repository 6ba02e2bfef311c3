/*
 * Checks which user id each BytedanceUtil event carries: register and login set it, and logout
 * clears it. Every event shows the Hykb channel that init set.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import org.cocos2dx.javascript.bytedance.BytedanceUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BytedanceTest {

    @Test
    public void eventsCarryTheUserSetByRegisterAndLoginUntilLogout() {
        Game.startAndInit();
        // Starts from no user, so the register event itself still shows user=null.
        BytedanceUtil.trackLogout();
        BytedanceUtil.trackRegister("Phone", "z1");
        BytedanceUtil.trackPay("Phone", "alipay", "gems", "g1", 600);
        BytedanceUtil.trackLogin("QQ", "z2");
        BytedanceUtil.trackGameAddiction("level_up");
        BytedanceUtil.trackLogout();
        BytedanceUtil.trackGameAddiction("quit");
        // The register event is sent before its id is set, so only later events carry z1. The
        // purchase also gets quantity 1 and currency ¥ added to the given fields.
        assertEquals(Arrays.asList(
                "register {\"method\":\"Phone\",\"is_success\":true} channel=Hykb user=null",
                "purchase {\"type\":\"Phone\",\"payment_type\":\"alipay\",\"good_name\":\"gems\",\"quantity\":1,"
                        + "\"good_id\":\"g1\",\"currency\":\"¥\",\"is_success\":true,\"price\":600} channel=Hykb user=z1",
                "log_in {\"method\":\"QQ\",\"is_success\":true} channel=Hykb user=z1",
                "game_addiction {\"origin_event\":\"level_up\"} channel=Hykb user=z2",
                "game_addiction {\"origin_event\":\"quit\"} channel=Hykb user=null"),
                Game.logs("AppLog"));
    }
}
