/*
 * Relays Volley responses and errors, Play Billing acknowledgements, Play services task failures
 * and several app listener callbacks to fixed handlers, passing along the two objects captured at
 * construction. Only the acknowledgement, failure and single-argument response callbacks consult
 * kind, and every other callback always uses one handler. Target and extra are stored as Object
 * and cast only when a callback fires, so an object of the wrong type for the chosen handler shows
 * up then as a ClassCastException, not when the dispatcher is built.
 */
package unnamed;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnFailureListener;

import mic.app.gastosdiarios.activities.ActivityDailyExpenses4Login;
import mic.app.gastosdiarios.activities.ActivityLicensePurchase;
import mic.app.gastosdiarios.activities.ActivityStore;
import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.dialogs.DialogShare;
import mic.app.gastosdiarios.fragments.FragmentIntro01;
import mic.app.gastosdiarios.google.DriveV3;
import mic.app.gastosdiarios.google.GoogleCredentialsManager;
import mic.app.gastosdiarios.server.RequestExchangeRate;
import mic.app.gastosdiarios.server.RequestLicense;
import mic.app.gastosdiarios.server.RequestMail;
import mic.app.gastosdiarios.server.ServerDailyExpenses4;
import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.RequestBackups;
import mic.app.gastosdiarios.server.backups.RequestBackupsS3;

import org.json.JSONObject;

// Shared callback adapter; kind selects which method receives target and extra.
public final class CallbackDispatcher implements Response.Listener, Response.ErrorListener, ServerDailyExpenses4.OnResponseUser, RequestLicense.OnFinishedListener, Services.OnFinished, AcknowledgePurchaseResponseListener, GoogleCredentialsManager.SignInCallback, OnFailureListener
{
    /**
     * Unlisted values fall to the default branch in the acknowledgement and single-argument
     * response callbacks, but make onFailure do nothing.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public CallbackDispatcher(final int kind, final Object target, final Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void finish(final boolean b, final String s) {
        // Ignores kind; target must be a FragmentIntro01 and extra a String.
        FragmentIntro01.onLicenseFinished((FragmentIntro01)this.target, (String)this.extra, b, s);
    }
    
    @Override
    public void onAcknowledgePurchaseResponse(final BillingResult billingResult) {
        // Kind 2 reverses the roles, with the Purchase in target and the activity in extra; any
        // other kind is the store case.
        switch (this.kind) {
            case 2:
                ActivityLicensePurchase.onLicenseAcknowledged((Purchase)this.target, (ActivityLicensePurchase)this.extra, billingResult);
                return;
            default:
                ActivityStore.onPurchaseAcknowledged((ActivityStore)this.target, (Purchase)this.extra, billingResult);
                return;
        }
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        // Ignores kind; target here is a JSONObject, not a server object.
        ServerDailyExpenses4.onSearchUserError((JSONObject)this.target, (ServerDailyExpenses4.OnResponseUser)this.extra, volleyError);
    }
    
    /**
     * Kind 10 carries a String in target; other kinds do nothing.
     */
    @Override
    public void onFailure(final Exception ex) {
        switch (this.kind) {
            case 10:
                DriveV3.onDriveRequestFailed((String)this.target, (DriveV3)this.extra, ex);
                return;
        }
    }
    
    @Override
    public void onFinish(final Boolean n, final String s) {
        // Ignores kind; target is the share dialog and extra its loading dialog.
        DialogShare.onShareFinished((DialogShare)this.target, (DialogLoading)this.extra, n, s);
    }
    
    @Override
    public void onResponse(final Object o) {
        // Kinds 13 to 18 and the default cast o to a JSONObject, and kind 19 casts it to a
        // NetworkResponse. Kinds 13 to 15 call instance methods on a RequestBackups target, 16 and
        // 17 call static RequestBackupsS3 helpers, and 18 expects a String in target.
        switch (this.kind) {
            case 13:
                ((RequestBackups)this.target).onRestoreResponse((Services.OnDownloadFinished)this.extra, (JSONObject)o);
                return;
            case 14:
                ((RequestBackups)this.target).onGetListResponse((Services.OnBackupFinished)this.extra, (JSONObject)o);
                return;
            case 15:
                ((RequestBackups)this.target).onSearchUserResponse((Services.OnSearchFinished)this.extra, (JSONObject)o);
                return;
            case 16:
                RequestBackupsS3.dispatchSearchUserResponse((RequestBackupsS3)this.target, (Services.OnSearchFinished)this.extra, (JSONObject)o);
                return;
            case 17:
                RequestBackupsS3.dispatchGetListResponse((RequestBackupsS3)this.target, (Services.OnBackupFinished)this.extra, (JSONObject)o);
                return;
            case 18:
                RequestExchangeRate.handleResponse((String)this.target, (RequestExchangeRate.OnFinished)this.extra, (JSONObject)o);
                return;
            case 19:
                // This is the only branch fed raw network data instead of parsed JSON, so the
                // request behind kind 19 must deliver a NetworkResponse.
                RequestMail.handleMailResponse((RequestMail)this.target, (Services.OnFinished)this.extra, (NetworkResponse)o);
                return;
            default:
                ServerDailyExpenses4.onSearchUserResponse((ServerDailyExpenses4)this.target, (ServerDailyExpenses4.OnResponseUser)this.extra, (JSONObject)o);
                return;
        }
    }
    
    @Override
    public void onResponse(final boolean b, final boolean b2, final String s, final int n, final int n2) {
        // Ignores kind; the five response values pass through unchanged after the activity and the
        // String in extra.
        ActivityDailyExpenses4Login.onUserResponse((ActivityDailyExpenses4Login)this.target, (String)this.extra, b, b2, s, n, n2);
    }
    
    @Override
    public void onResult(final boolean b, final String s) {
        // Ignores kind; extra holds the loading dialog that is passed along with the sign-in
        // outcome.
        ActivityDailyExpenses4Login.onSignInResult((ActivityDailyExpenses4Login)this.target, (DialogLoading)this.extra, b, s);
    }
}
