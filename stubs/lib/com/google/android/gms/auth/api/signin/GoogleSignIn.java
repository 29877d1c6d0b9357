/*
 * Stand-in for Google Sign-In (play-services-auth: it needs Play services). The signed-in account
 * is the Google account on the device (AccountManager, type "com.google"): the one the result
 * names, else the first; with none, sign-in fails as the real one does.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private static final int SIGN_IN_FAILED = 12500;
    private static Context context;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context caller, GoogleSignInOptions options) {
        context = caller.getApplicationContext();
        return new GoogleSignInClient(context);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        // Needs getClient to have run first, since the context comes from it.
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        for (Account account : accounts) {
            if (name == null || account.name.equals(name)) {
                return Tasks.forResult(GoogleSignInAccount.fromAccount(account));
            }
        }
        return Tasks.forException(new ApiException(new Status(SIGN_IN_FAILED, "No Google account on the device")));
    }
}
