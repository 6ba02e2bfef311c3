/*
 * Checks that AlipayUtil ends each payment with one onPayEnd script. One test goes through the
 * real PayTask; the other feeds results straight to AlipayUtil's private static handler.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Message;

import org.cocos2dx.javascript.alipay.AlipayUtil;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlipayTest {

    @Before
    public void start() {
        Game.startAndInit();
    }

    @Test
    public void payThroughTheRealSdkEndsUnpaidHere() throws InterruptedException {
        // PayTask refuses a call within 3 s of its previous one, on a clock that Robolectric fakes.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        // A made-up order with a made-up sign, so the payment ends unpaid.
        AlipayUtil.pay("app_id=1&biz_content=%7B%7D&sign=x");
        List<String> scripts = Game.scripts();
        // The payment answer arrives from another thread, so this polls for up to 200 × 50 ms,
        // about 10 s, before asserting.
        for (int i = 0; i < 200 && scripts.isEmpty(); i++) {
            Thread.sleep(50);
            scripts = Game.scripts();
        }
        assertEquals(Collections.singletonList("window.androidPlatformVo.onPayEnd(false)"), scripts);
    }

    @Test
    public void onlyStatus9000IsPaid() throws Exception {
        Field field = AlipayUtil.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        // The field is static, so get takes null as the instance.
        Handler handler = (Handler) field.get(null);
        for (String status : new String[]{"9000", "6001"}) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = Collections.singletonMap("resultStatus", status);
            // dispatchMessage runs the handler on this thread at once, so the scripts follow the
            // loop's order: 9000 gives true and 6001 gives false.
            handler.dispatchMessage(msg);
        }
        assertEquals(Arrays.asList("window.androidPlatformVo.onPayEnd(true)", "window.androidPlatformVo.onPayEnd(false)"),
                Game.scripts());
    }
}
