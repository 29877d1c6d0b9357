/*
 * Stand-in for the sign-in with Google credential types (googleid, used with the Credential
 * Manager stand-in): the option asked for, and the credential that carries the account's e-mail.
 */
package com.google.android.libraries.identity.googleid

import android.os.Bundle

import androidx.credentials.CredentialOption
import androidx.credentials.CustomCredential

class GetSignInWithGoogleOption(val serverClientId: String) : CredentialOption() {

    class Builder(private val serverClientId: String) {
        fun build(): GetSignInWithGoogleOption = GetSignInWithGoogleOption(serverClientId)
    }
}

class GoogleIdTokenParsingException(cause: Throwable? = null) : Exception(cause)

/**
 * Only the id; the library's credential also carries an ID token.
 */
class GoogleIdTokenCredential(val id: String) :
    CustomCredential(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, Bundle().apply { putString(KEY_ID, id) }) {

    companion object {
        const val TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        private const val KEY_ID = "id"

        @JvmStatic
        fun createFrom(data: Bundle): GoogleIdTokenCredential =
            GoogleIdTokenCredential(data.getString(KEY_ID) ?: throw GoogleIdTokenParsingException())
    }
}
