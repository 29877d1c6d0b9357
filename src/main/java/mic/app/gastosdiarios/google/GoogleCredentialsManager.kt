package mic.app.gastosdiarios.google

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.credentials.Credential
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.NoCredentialException

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

import java.util.Objects

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.utils.Functions

object GoogleCredentialsManager {

    private const val TAG = "CREDENTIALS_MANAGER"
    private lateinit var credentialManager: CredentialManager
    private var _lastEmail: String? = null
    private var apiKey = ""

    private const val OPERATION_TIMEOUT = 10000L // timeout en milisegundos
    private const val LAST_EMAIL = "last_email"

    // Interfaz para el resultado del sign in
    fun interface SignInCallback {
        /**
         * When success is false, email may hold an error text instead of an address, or be null.
         */
        fun onResult(success: Boolean, email:String?)
    }

    private fun getEmail(credential: Credential): String? {
        Log.i(TAG, "getEmail()")

        // Verificar si el tipo de credencial es de tipo personalizado
        if (credential is CustomCredential && credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
            try {
                val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                Log.i(TAG, "email: ${googleIdTokenCredential.id}")
                return googleIdTokenCredential.id
            } catch (e: GoogleIdTokenParsingException) {
                Log.e(TAG, "Received an invalid google id token response $e")
            }
        } else {
            // Catch any unrecognized credential type here.
            Log.e(TAG, "Unexpected type of credential!")
        }
        return null
    }

    private fun getRequestCredential(context: Context): GetCredentialRequest {
        // Utility method to create the Credential request.
        val signInWithGoogleOption: GetSignInWithGoogleOption = GetSignInWithGoogleOption.Builder(
            Objects.requireNonNull(context.getString(R.string.default_web_client_id))
        ).build()
        return GetCredentialRequest.Builder()
            .addCredentialOption(signInWithGoogleOption)
            .build()
    }

    // Función que realiza el Google Sign-In con Credentials Manager
    suspend fun googleSignIn(context: Context, onResult: (Boolean, String?) -> Unit) {
        // The manager is created once, with the application context of the first context passed
        // in, and reused by later calls.
        if (!::credentialManager.isInitialized) {
            credentialManager = CredentialManager.create(context.applicationContext)
        }

        requestSignIn(context, onResult)
    }

    // Función para manejar la solicitud de credenciales
    private suspend fun requestSignIn(context: Context, onResult: (Boolean, String?) -> Unit) {
        Log.i(TAG, "requestSignIn()")

        try {
            val request = getRequestCredential(context)

            // Ejecutar la solicitud de credenciales
            val result = credentialManager.getCredential(context, request)
            val userEmail = getEmail(result.credential)

            // Guardar el email en memoria si autenticado
            if (userEmail != null) {
                setLastEmail(userEmail)
            }

            // On success the second argument is the email. On failure it is an empty string here,
            // not null.
            onResult(userEmail != null, userEmail ?: "")

        } catch (e: Exception) {
            // NoCredentialException, meaning no usable Google account or the user dismissed the
            // picker, gets the localized message. Any other error passes on its message prefixed
            // with "Error: ". A cancellation (the sign-in's timeout) goes on to the caller.
            when (e) {
                is CancellationException -> throw e
                is NoCredentialException -> {
                    Log.e(TAG, "NoCredentialException: ${e.message ?: "Unknown error"}")
                    val message = context.getString(R.string.message_invalid_credentials)
                    onResult(false, message)
                }
                else -> {
                    Log.e(TAG, "Error: ${e.message ?: "Unknown error"}")
                    onResult(false, "Error: ${e.message ?: "Unknown error"}")
                }
            }
        }
    }

    // Check if user is logged in
    @JvmStatic fun isLoggedIn(context: Context, onResult: (Boolean, String?) -> Unit) {
        // Lookup order is the in-memory cache, then SharedPreferences, then Credential Manager.
        // Only the last step can show UI, and it runs later on the main thread. The first two call
        // onResult synchronously, before this method returns.
        Log.i(TAG, "isLoggedIn()")

        // 1) Retorna el email si ya está en caché
        _lastEmail?.let { email ->
            onResult(true, email)
            return
        }

        // 2) Intentar recuperar el email desde SharedPreferences si no está en caché
        val storedEmail = restoreLastEmail(context)
        // Even a null from preferences is cached. Because _lastEmail stays null, the next call
        // reads preferences again.
        _lastEmail = storedEmail
        if (storedEmail != null) {
            onResult(true, storedEmail)
            return
        }

        // 3) Usar CoroutineScope para realizar operaciones en el hilo principal
        CoroutineScope(Dispatchers.Main).launch {
            // isLoggedIn can run before any sign-in, so it creates the manager itself if needed.
            if (!::credentialManager.isInitialized) {
                credentialManager = CredentialManager.create(context.applicationContext)
            }

            try {
                // 4) Obtener la credencial actual
                val credentialResponse = credentialManager.getCredential(context, getRequestCredential(context))
                val email = getEmail(credentialResponse.credential)

                // 5) Guardar el email en preferencias si está disponible
                email?.let {
                    // The credential found here is saved the same way as an explicit sign-in, so
                    // it is cached for the next check.
                    saveLastEmail(context, it)
                    onResult(true, it)
                } ?: onResult(false, null)

            } catch (e: NoCredentialException) {
                Log.e(TAG, "NoCredentialException: ${e.message}")
                onResult(false, context.getString(R.string.message_invalid_credentials))
            } catch (e: Exception) {
                Log.e(TAG, "Exception: ${e.message}")
                // Errors other than a missing credential are reported as not logged in, with no
                // message.
                onResult(false, null)
            }
        }
    }

    fun getLastEmail(): String? = _lastEmail

    private fun setLastEmail(value: String?) {
        _lastEmail = value
    }

    private fun restoreLastEmail(context: Context): String? {
        val preferences: SharedPreferences = Functions(context).getSharedPreferences()
        return preferences.getString(LAST_EMAIL, null)
    }

    /**
     * A null email is cached, and putString with null removes the stored key, so isLoggedIn then
     * falls back to Credential Manager.
     */
    fun saveLastEmail(context: Context, email: String?) {
        setLastEmail(email)
        val preferences: SharedPreferences = Functions(context).getSharedPreferences()
        val editor: SharedPreferences.Editor = preferences.edit()
        editor.putString(LAST_EMAIL, email)
        editor.apply()
    }

    @JvmStatic fun signIn(context: Context, callback: SignInCallback) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // timeout para la operación.
                apiKey = context.getString(R.string.default_web_client_id)

                // The 10000 ms (10 s) limit covers the whole googleSignIn call, including the time
                // the user spends in the account picker. TimeoutCancellationException is an
                // Exception, so its catch must stay before the general one or timeouts would lose
                // their message.
                withTimeout(OPERATION_TIMEOUT) {
                    googleSignIn(context) { success, email ->
                        if (success) {
                            // Only a successful result is persisted. The email goes to the
                            // in-memory cache and to SharedPreferences, so a later isLoggedIn
                            // returns without prompting.
                            saveLastEmail(context, email)
                        }
                        callback.onResult(success, email)
                    }
                }

            } catch (te: TimeoutCancellationException) {
                Log.e(TAG, "Timeout during sign in with credentials", te)
                callback.onResult(false, "Operation timed out")
            } catch (e: Exception) {
                Log.e(TAG, "Error in signInWithCredentials: ${e.message}")
                callback.onResult(false, "Error: ${e.message ?: "Unknown error"}")
            }
        }
    }
}
