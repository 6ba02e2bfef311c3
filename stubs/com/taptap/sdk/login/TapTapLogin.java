package com.taptap.sdk.login;

import android.app.Activity;

import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

/**
 * Stand-in for TapTap's sign-in service (no TapTap app or server here). It holds no account:
 * loginWithScopes fails unless a test set the next answer with setNextAnswer.
 */
public class TapTapLogin {
    private static TapTapAccount current;
    private static TapTapAccount nextAccount;
    private static boolean nextCancel;

    public static TapTapAccount getCurrentTapAccount() {
        return current;
    }

    /**
     * The scopes and activity are ignored here; TapTap's login asks the user to grant those
     * scopes.
     */
    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        TapTapAccount account = nextAccount;
        boolean cancel = nextCancel;
        setNextAnswer(null, false);
        if (account != null) {
            current = account;
            callback.onSuccess(account);
        } else if (cancel) {
            callback.onCancel();
        } else {
            callback.onFail(new TapTapException("no TapTap sign-in service here"));
        }
    }

    public static void logout() {
        current = null;
    }

    /** For tests: the next login signs this account in, or, when it is null, is cancelled or fails. */
    public static void setNextAnswer(TapTapAccount account, boolean cancel) {
        nextAccount = account;
        nextCancel = cancel;
    }
}
