/*
 * Stand-in for Credential Manager (androidx.credentials: its sign-in with Google needs Play
 * services). A request with a sign-in with Google option answers with the Google account on the
 * device (AccountManager, type "com.google"), the first one; with none, NoCredentialException, as
 * the real one does when no account can be used.
 */
package androidx.credentials

import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle

import androidx.credentials.exceptions.NoCredentialException

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

abstract class Credential(val type: String, val data: Bundle)

open class CustomCredential(type: String, data: Bundle) : Credential(type, data)

abstract class CredentialOption

class GetCredentialRequest(val credentialOptions: List<CredentialOption>) {

    class Builder {
        private val options = mutableListOf<CredentialOption>()

        fun addCredentialOption(option: CredentialOption): Builder = apply { options.add(option) }

        fun build(): GetCredentialRequest = GetCredentialRequest(options.toList())
    }
}

class GetCredentialResponse(val credential: Credential)

interface CredentialManager {

    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse

    companion object {
        @JvmStatic
        fun create(context: Context): CredentialManager = object : CredentialManager {
            override suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse {
                if (request.credentialOptions.none { it is GetSignInWithGoogleOption }) {
                    throw NoCredentialException("No credential option this stand-in answers")
                }
                // Takes the first device account without asking, where the real manager lets the
                // user pick one.
                val account = AccountManager.get(context).getAccountsByType("com.google").firstOrNull()
                    ?: throw NoCredentialException("No Google account on the device")
                return GetCredentialResponse(GoogleIdTokenCredential(account.name))
            }
        }
    }
}
