/*
 * Runs the game's one activity. onCreate first hands it to SDKWrapper, then reads the launch link.
 * onNewIntent reads any later link the same way, so a link opened while the game runs replaces the
 * code. QQ login results go from onActivityResult to Tencent with QQUtil.loginListener.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

import org.cocos2dx.javascript.qq.QQUtil;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity and the program's start. A deep link's "code" query parameter becomes the
 * reward code that the script reads through PlatformUtil.getDeepLinkRewardCode.
 */
public class AppActivity extends Cocos2dxActivity {
    static final String TAG = AppActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKWrapper.getInstance().init(this);
        takeDeepLinkRewardCode(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaced so that later getIntent calls see this link rather than the launch intent.
        setIntent(intent);
        takeDeepLinkRewardCode(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ's login answer comes back here.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUtil.loginListener);
    }

    private static void takeDeepLinkRewardCode(Intent intent) {
        Uri data = intent.getData();
        String code = data == null ? null : data.getQueryParameter("code");
        // A link without a code, or no link at all, keeps whatever code was already stored instead
        // of clearing it.
        if (code != null) {
            PlatformUtil.deepLinkRewardCode = code;
        }
    }
}
