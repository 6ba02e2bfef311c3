/*
 * Connects Tencent QQ login to the game's JavaScript layer. init creates the shared Tencent
 * instance and one listener that turns an authorization result into a
 * window.androidPlatformVo.onLoginEnd call. login creates these lazily, then either checks a
 * stored session through autoLogin or starts QQ authorization with that listener. The static
 * mTencent carries the token and open id that loginCallback reads on the GL thread, so they must
 * be set before success is reported. sdkIsLogin, autoLogin and logout dereference mTencent and
 * rely on init having run.
 */
package org.cocos2dx.javascript.qq;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class QQUtil {
    static final String TAG = QQUtil.class.getSimpleName();

    public static final String Tencent_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Shared SDK instance, null until init; every method here except init and login uses it
     * without a null check.
     */
    public static Tencent mTencent = null;
    public static DefaultUiListener loginListener;

    public static void init() {
        // Set before createInstance so the instance is created with the permission flag already
        // on.
        Tencent.setIsPermissionGranted(true);

        AppActivity appActivity = (AppActivity) AppActivity.getContext();
        loginListener = new DefaultUiListener() {
            @Override
            public void onComplete(Object o) {
                // A null response or an empty JSON object counts as failure with -4. Any other
                // response is cast to JSONObject.
                if(o == null) {
                    loginCallback("fail", -4);
                } else {
                    JSONObject jsonResponse = (JSONObject) o;
                    if (jsonResponse.length() == 0) {
                        loginCallback("fail", -4);
                    } else {
                        //成功取到OpenId和Token，调用登录
                        initOpenidAndToken(jsonResponse);
                        // initOpenidAndToken catches its own exceptions, so this line runs even
                        // when the response lacked a token or open id. In that case getOpenId
                        // returns whatever the instance already held.
                        loginCallback("success", 0);
                    }
                }
            }

            @Override
            public void onError(UiError uiError) {
                Log.i(TAG, "qq login error:"+ uiError.errorCode +","+uiError.errorMessage);
                loginCallback("fail", -4);
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "qq cancel login");
                // Cancelling is reported as "fail" with -5; SDK errors use -4.
                loginCallback("fail", -5);
            }
        };

        mTencent  = Tencent.createInstance(Tencent_APP_ID, appActivity);
    }

    public static void login() {
        AppActivity appActivity = (AppActivity) AppActivity.getContext();
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Lets login run before init. The init here runs on the UI thread because it is
                // inside this Runnable.
                if (mTencent == null) {
                    QQUtil.init();
                }

                // A stored valid session is checked with checkLogin instead of showing
                // authorization again. The return code of mTencent.login is only logged; results
                // come through loginListener.
                if(sdkIsLogin()) {
                    autoLogin();
                } else {
                    int code = mTencent.login(appActivity, "get_simple_userinfo", loginListener);
                    Log.i(TAG, "login code = "+code);
                }
            }
        });
    }

    private static void loginCallback(final String type, final int code) {
        AppActivity appActivity = (AppActivity) SDKWrapper.getInstance().getContext();

        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String openid = "";
                if("success".equals(type)){
                    // For open id ABC this yields onLoginEnd('success',0,'ABC'); a cancel yields
                    // onLoginEnd('fail',-5,) with the third argument undefined.
                    openid = "'"+mTencent.getOpenId()+"'";
                }

                String execScript = "window.androidPlatformVo.onLoginEnd('"+type+"',"+code+","+openid+")";
                Log.i(TAG, "loginCallback call,execScript:" + execScript);
                Cocos2dxJavascriptJavaBridge.evalString(execScript);
            }
        });
    }

    /**
     * Unlike login, this runs on the caller's thread and needs init to have created mTencent.
     */
    public static void logout() {
        AppActivity appActivity = (AppActivity) AppActivity.getContext();

        //Qq登出只需要清除登录态
        mTencent.logout(appActivity);
    }

    /**
     * getString throws JSONException for a missing key, which is printed and ignored. The values
     * are stored only when all three are non-empty, so otherwise the instance keeps its previous
     * token and open id.
     */
    private static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)&& !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void autoLogin() {
        AppActivity appActivity = (AppActivity) AppActivity.getContext();

        mTencent.checkLogin(new DefaultUiListener() {
            @Override
            public void onComplete(Object object) {
                Log.i(TAG, "checkTokenValid onComplete: " + object);
                // ret 0 means the token check passed, and a missing ret defaults to -1 and fails.
                // On success the stored session is loaded into the instance, and a null session is
                // still reported as failure.
                if (((JSONObject) object).optInt("ret", -1) == 0) {
                    JSONObject jsonObject = mTencent.loadSession(Tencent_APP_ID);
                    //登录后初始化tencent数据
                    mTencent.initSessionCache(jsonObject);
                    if (jsonObject == null) {
                        loginCallback("fail", -4);
                    } else {
                        loginCallback("success", 0);
                    }
                } else {
                    mTencent.logout(appActivity);
                    loginCallback("fail", -4);
                }
            }

            @Override
            public void onError(UiError uiError) {
                Log.e(TAG, "checkTokenValid onError: " + uiError);
                // Traced: a null uiError gives -6. errorCode -10 with an empty message gives -6.
                // errorCode -10 with a message gives -4. Any other errorCode gives -4, because the
                // second check resets it.
                int errorCode = -4;
                if (uiError == null
                        || TextUtils.isEmpty(uiError.errorMessage)) {
                    errorCode = -6;
                }

                if (uiError != null && uiError.errorCode != -10) {
                    errorCode = -4;
                }

                // Stored login state is cleared before the failure is reported, so the next login
                // goes to authorization.
                mTencent.logout(appActivity);

                loginCallback("fail", errorCode);
            }
        });
    }

    /**
     * The stored session is copied into the instance first. When it has no usable token, the whole
     * cached session is loaded as a fallback. The result is true only if the session is valid and
     * an open id is set.
     */
    public static boolean sdkIsLogin() {
        JSONObject jsonObject = mTencent.loadSession(Tencent_APP_ID);
        Log.i(TAG, "initLocalData: " + jsonObject);
        //登录后初始化tencent数据
        if(jsonObject != null) {
            initOpenidAndToken(jsonObject);
            if (TextUtils.isEmpty(mTencent.getAccessToken())) {
                mTencent.initSessionCache(mTencent.loadSession(Tencent_APP_ID));
            }
        }

        return (mTencent.isSessionValid()) && (mTencent.getQQToken().getOpenId() != null);
    }

}
