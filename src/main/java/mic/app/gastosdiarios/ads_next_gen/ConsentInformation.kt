/*
 * Runs the User Messaging Platform consent flow. request() reads the app set ID, builds request
 * parameters that use it as the consent sync ID, and asks for a consent info update. When that
 * succeeds, it loads and shows the consent form if one is required. Each step starts inside the
 * previous step's callback, so the order is fixed and request() returns before any step completes.
 * The context must be an Activity.
 */
package mic.app.gastosdiarios.ads_next_gen

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.appset.AppSet
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

class ConsentInformation(private val context: Context) {

    private val activity: Activity = context as Activity

    fun request() {
        val consentInformation = UserMessagingPlatform.getConsentInformation(context)

        getParamsWithSync { consentRequestParameters ->
            requestConsentUpdate(consentInformation, this, consentRequestParameters)
        }
    }

    /**
     * Both outcomes call back exactly once, so consent is still requested when the app set ID
     * cannot be read; only the sync ID is left out then.
     */
    private fun getParamsWithSync(callback: (ConsentRequestParameters) -> Unit) {
        val appSetIdClient = AppSet.getClient(context)
        val appSetIdInfo = appSetIdClient.appSetIdInfo

        appSetIdInfo.addOnSuccessListener {
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .setConsentSyncId(it.id)
                .build()

            callback(params)
        }.addOnFailureListener {
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
            callback(params)
        }
    }

    private fun loadForm(activity: Activity) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity,
            /** onConsentFormDismissedListener = */
            { formError ->
                if (formError != null) {
                    Log.e(TAG, "Error code: " + formError.errorCode + ", " + formError.message)
                }
            }
        )
    }

    companion object {
        private const val TAG = "CONSENT_INFORMATION"

        // The consent update that request() starts (SwitchedDbFunction 1).
        @JvmStatic
        fun requestConsentUpdate(
            consentInformation: com.google.android.ump.ConsentInformation,
            owner: ConsentInformation,
            consentRequestParameters: ConsentRequestParameters
        ) {
            consentInformation.requestConsentInfoUpdate(
                owner.activity,
                /** params = */ consentRequestParameters,

                /** onSuccess = */ {
                    owner.loadForm(owner.activity)
                },
                /** onFailure = */ {
                    Log.e(TAG, "Error code: " + it.errorCode + ", " + it.message)
                }
            )
        }
    }

}
