/*
 * Connects the Hykb login SDK to the game's JavaScript layer. init sets an anti-addiction listener
 * and initializes the SDK on the UI thread. Only when that succeeds does it install the user
 * listener that reports login results. login either reports an already signed-in user at once or
 * starts the SDK login, whose result comes back through that listener. Results reach JavaScript
 * through loginCallback, which evaluates a window.androidPlatformVo.onLoginEnd call on the GL
 * thread.
 */
package org.cocos2dx.javascript.hykb;

import android.util.Log;

import com.m3839.sdk.login.HykbLogin;
import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbAntiListener;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class HykbUtil {
    static final String TAG = HykbUtil.class.getSimpleName();

    final static  String gameId = "YOUR_HYKB_GAME_ID";

    public static void init() {
        Log.i(TAG, "HykbUtil.init call");

        // The cast needs AppActivity.getContext to return the running AppActivity. The SDK setup
        // is posted to its UI thread, so init returns before the SDK is initialized.
        AppActivity appActivity = (AppActivity) AppActivity.getContext();

        appActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The anti-addiction listener is set before HykbLogin.init and only logs the code
                // and message; nothing is forwarded to JavaScript.
                HykbLogin.setAntiListener(new HykbAntiListener() {
                    @Override
                    public void onAnti(int code, String message) {
                        Log.i(TAG, "onAnti:"+code+","+message);
                    }
                });
                HykbLogin.init(appActivity, gameId, 0, new HykbV2InitListener() {
                    @Override
                    public void onSucceed() {
                        Log.i(TAG, "onInitClick onInitSuccess");
                        // The user listener is installed only inside onSucceed, so after an init
                        // failure this class has no listener to report login results from.
                        HykbLogin.setUserListener(new HykbUserListener() {
                            @Override
                            public void onLoginSucceed(HykbUser user) {
                                Log.i(TAG, "onLoginClick onLoginSucceed");
                                // The user is read again from HykbLogin.getUser rather than taken
                                // from the parameter. loginCallback dereferences it on success, so
                                // it must be non-null here.
                                loginCallback(HykbLogin.getUser(), "success", 0);
                            }

                            @Override
                            public void onLoginFailed(int code, String msg) {
                                Log.i(TAG, "onLoginClick onLoginFailed ,code:"+code+"，message:"+msg);
                                // Code 2003 is reported as "quit" with -5 and every other failure
                                // as "fail" with -4. No user is passed, so the script carries no
                                // id or name.
                                if(code == 2003) {
                                    loginCallback(null, "quit", -5);
                                } else {
                                    loginCallback(null, "fail", -4);
                                }
                            }

                            @Override
                            public void onSwitchUser(HykbUser user) {
                                // A switched user is only logged; no onLoginEnd call is made from
                                // here.
                                Log.i(TAG, "onSwitchUser");
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.i(TAG, "onInitClick onInitError code:"+code+",message:"+msg);
                    }
                });
            }
        });
    }

    public static boolean sdkIsLogin() {
        Log.i(TAG, "call sdkIsLogin");

        HykbUser hykbUser = HykbLogin.getUser();

        Log.i(TAG, "call sdkIsLogin："+(hykbUser == null));

        return !(hykbUser == null);
    }

    public static void switchAcount() {
        AppActivity appActivity = (AppActivity) AppActivity.getContext();

        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HykbLogin.switchAccount(appActivity);
            }
        });
    }

    public static void login() {
        Log.i(TAG, "call login");

        AppActivity appActivity = (AppActivity) AppActivity.getContext();
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HykbUser hykbUser = HykbLogin.getUser();
                // A signed-in user is reported at once without showing the SDK login. Otherwise
                // HykbLogin.login runs and its result arrives through the user listener from init,
                // so init must have succeeded first.
                if(hykbUser != null) {
                    Log.i(TAG, "call HykbLogin.getUser have user");
                    loginCallback(hykbUser, "success", 0);

                } else {
                    Log.i(TAG, "call HykbLogin.login");
                    HykbLogin.login(appActivity);
                }
            }
        });
    }

    private static void loginCallback(final HykbUser user, final String type, final int code) {
        AppActivity appActivity = (AppActivity) SDKWrapper.getInstance().getContext();

        // evalString runs script in the Cocos JavaScript engine, so the call is posted to the GL
        // thread rather than run on the SDK callback's thread.
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String nameAndId = "";

                if("success".equals(type)){
                    // For user id 42 and nick Bob this gives onLoginEnd('success',0,'42,42,Bob').
                    // On failure nameAndId stays empty, giving onLoginEnd('fail',-4,) with the
                    // third argument undefined.
                    nameAndId = "'"+(user.getUserId()+","+user.getUserId()+","+escapeJs(user.getNick()))+"'";
                }

                String execScript = "window.androidPlatformVo.onLoginEnd('"+type+"',"+code+","+nameAndId+")";
                Log.i(TAG, "loginCallback call,execScript:" + execScript);
                Cocos2dxJavascriptJavaBridge.evalString(execScript);
            }
        });
    }

    // Escapes text placed inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the backslashes added before quotes and line breaks are
        // not doubled again. For example, a'b\c becomes a\'b\\c, and null becomes the text "null".
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public static void logout() {
        AppActivity appActivity = (AppActivity) AppActivity.getContext();

        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HykbLogin.logout(appActivity);
            }
        });
    }
}
