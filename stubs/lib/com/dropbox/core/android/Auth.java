/*
 * Stand-in for Dropbox's Android sign-in (dropbox-android-sdk: its OAuth runs in the browser or
 * the Dropbox app). A started sign-in yields a credential for the account a run or test has
 * registered with registerAccount, and none otherwise.
 */
package com.dropbox.core.android;

import android.content.Context;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.oauth.DbxCredential;

public class Auth {

    private static String accountToken;
    private static DbxCredential credential;

    private Auth() {
    }

    /** For tests and the start run only: the Dropbox account's access token, or null for none. */
    public static void registerAccount(String accessToken) {
        accountToken = accessToken;
    }

    public static void startOAuth2PKCE(Context context, String appKey, DbxRequestConfig config) {
        // Opens nothing; the credential is set at once.
        credential = accountToken == null ? null : new DbxCredential(accountToken, null, null, appKey);
    }

    public static DbxCredential getDbxCredential() {
        return credential;
    }
}
