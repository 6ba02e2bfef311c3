/*
 * Checks that launching AppActivity registers it. Also checks that the reward code follows the
 * launch link, then a newer link, until it is invalidated.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startRegistersTheActivity() {
        AppActivity activity = Game.start(null);
        assertSame(activity, AppActivity.getContext());
        assertSame(activity, SDKWrapper.getInstance().getContext());
    }

    @Test
    public void deepLinkGivesTheRewardCodeUntilInvalidated() {
        // The code is static, so it is cleared first; a launch without a link then leaves it
        // empty.
        PlatformUtil.invalidateDeepLinkRewardCode();
        Game.start(null);
        assertEquals("", PlatformUtil.getDeepLinkRewardCode());

        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("com.mimelin.g09://reward?code=A1"))).setup();
        assertEquals("A1", PlatformUtil.getDeepLinkRewardCode());

        // newIntent reaches onNewIntent, so the newer code replaces the old one.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.mimelin.g09://reward?code=B2")));
        assertEquals("B2", PlatformUtil.getDeepLinkRewardCode());

        PlatformUtil.invalidateDeepLinkRewardCode();
        assertEquals("", PlatformUtil.getDeepLinkRewardCode());
    }
}
