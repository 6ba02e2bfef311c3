package com.m3839.sdk.login;

import android.app.Activity;

import com.m3839.sdk.login.bean.HykbUser;
import com.m3839.sdk.login.listener.HykbAntiListener;
import com.m3839.sdk.login.listener.HykbUserListener;
import com.m3839.sdk.login.listener.HykbV2InitListener;

/**
 * Stand-in for the Hykb sign-in SDK (no Hykb app or account service here). It signs nobody in by
 * itself: a login or account switch fails with NO_SERVICE unless a test set the next answer with
 * setNextAnswer. No anti-addiction service either, so the anti listener is never called.
 */
public class HykbLogin {
    public static final int NO_SERVICE = 1001;

    private static HykbUserListener userListener;
    private static HykbUser user;
    private static HykbUser nextUser;
    private static int nextFailure = NO_SERVICE;

    public static void setAntiListener(HykbAntiListener listener) {
    }

    public static void init(Activity activity, String gameId, int orientation, HykbV2InitListener listener) {
        // Init always answers onSucceed here and ignores the game id and orientation, whereas the
        // Hykb SDK can report a failed init through onFailed.
        listener.onSucceed();
    }

    public static void setUserListener(HykbUserListener listener) {
        userListener = listener;
    }

    public static HykbUser getUser() {
        return user;
    }

    public static void login(Activity activity) {
        answer(false);
    }

    public static void switchAccount(Activity activity) {
        user = null;
        answer(true);
    }

    public static void logout(Activity activity) {
        user = null;
    }

    /** For tests: the next login or switch signs this user in, or, when it is null, fails with failureCode. */
    public static void setNextAnswer(HykbUser nextUser, int failureCode) {
        HykbLogin.nextUser = nextUser;
        nextFailure = failureCode;
    }

    private static void answer(boolean switching) {
        HykbUser answer = nextUser;
        int failure = nextFailure;
        setNextAnswer(null, NO_SERVICE);
        if (userListener == null) {
            return;
        }
        if (answer == null) {
            userListener.onLoginFailed(failure, "not signed in");
            return;
        }
        user = answer;
        if (switching) {
            userListener.onSwitchUser(answer);
        } else {
            userListener.onLoginSucceed(answer);
        }
    }
}
