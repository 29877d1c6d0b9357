/*
 * Sells a one-time license through Google Play Billing, and restores an existing one through
 * Google sign-in and a server lookup. onCreate builds the screen, shows the licensed state kept by
 * PurchaseManager, and connects a BillingClient whose setup callback loads the one in-app product
 * into productDetailsLicense. The purchase button signs in first when no email is stored, then
 * launches the billing flow; the restore button always signs in, then searches the server by
 * email. Play reports results to onPurchasesUpdated, which acknowledges completed purchases and
 * then records the license locally and on the server. The email, restorePurchase, dialogLoading
 * and isServiceConnected fields carry state between these asynchronous callbacks.
 */
package mic.app.gastosdiarios.activities

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.billingclient.api.QueryProductDetailsResult
import com.google.common.collect.ImmutableList

import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.dialogs.DialogLoading
import mic.app.gastosdiarios.google.GoogleCredentialsManager
import mic.app.gastosdiarios.server.RequestLicense
import mic.app.gastosdiarios.utils.CustomDialog
import mic.app.gastosdiarios.utils.Functions
import mic.app.gastosdiarios.utils.PurchaseManager
import mic.app.gastosdiarios.utils.Theme

/**
 * Implementing PurchasesUpdatedListener lets startGooglePlayConnection pass this activity to
 * setListener, so every billing flow result arrives in onPurchasesUpdated.
 */
class ActivityLicensePurchase : FragmentActivity(), PurchasesUpdatedListener {

    // Google Play
    private lateinit var buttonPurchase: Button
    /**
     * Set only by queryGooglePlayProducts, from the first returned product. It stays null until
     * that asynchronous query succeeds, and while it is null startGooglePlayPurchase only logs.
     */
    private var productDetailsLicense: ProductDetails? = null
    /**
     * Replaced with a new client each time startGooglePlayConnection runs.
     */
    private var billingClient: BillingClient? = null
    // Variables
    private var isServiceConnected: Boolean = false
    /**
     * Chooses the branch taken after a successful Google sign-in: true (restore button) searches
     * the server, and false (purchase button) launches the billing flow.
     */
    private var restorePurchase: Boolean = false
    /**
     * An empty value means no account is known yet, which makes startPurchase sign in first. It is
     * loaded from PurchaseManager and overwritten after each successful sign-in.
     */
    private var email: String = ""
    private lateinit var customDialog: CustomDialog
    /**
     * Holds only the most recently shown loading dialog, because each show replaces the reference;
     * every dismiss goes through this field.
     */
    private var dialogLoading: DialogLoading? = null
    private lateinit var purchaseManager: PurchaseManager
    private lateinit var textOrderId: TextView
    private lateinit var layoutContentBottom: LinearLayout

    /**
     * layoutContentBottom, buttonPurchase and textOrderId are assigned before
     * updateMessagePurchased runs, because that method uses these lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_license_purchase)
        customDialog = CustomDialog(this)
        purchaseManager = PurchaseManager(this)
        email = purchaseManager.userEmail

        val rootView = findViewById<View>(android.R.id.content)
        val theme = Theme(this, rootView)

        // Main
        layoutContentBottom = findViewById(R.id.layoutContentBottom)

        // Body
        theme.setTextView(R.id.text13)
        theme.setTextView(R.id.text14)
        theme.setTextView(R.id.text15)
        theme.setTextView(R.id.text16)
        theme.setTextView(R.id.text17)
        theme.setTextView(R.id.text18)
        theme.setTextView(R.id.text19)
        theme.setTextView(R.id.text20)
        theme.setTextView(R.id.text21)
        theme.setTextView(R.id.text22)
        theme.setTextView(R.id.text23)
        // Kept in a field so updateMessagePurchased can show the stored order id.
        textOrderId = theme.setTextView(R.id.textOrderId)
        buttonPurchase = findViewById(R.id.buttonPurchase)
        buttonPurchase.setOnClickListener { startPurchase() }

        // Bottom
        val buttonGoogle: Button = findViewById(R.id.buttonGoogle)
        val buttonHuawei: Button = findViewById(R.id.buttonHuawei)
        // Only the Google button is wired; the other store's button is hidden.
        buttonHuawei.visibility = View.GONE
        buttonGoogle.setOnClickListener {
            restorePurchase = true
            signInWithGoogleCredentials()
        }

        // Show whether the license is already purchased
        updateMessagePurchased(purchaseManager.isLicensed)

        // Start Google Play connection
        startGooglePlayConnection { queryGooglePlayProducts() }
    }

    /**
     * Returns false for every key, including back after closeActivity, so the key is reported as
     * not handled.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity()
        }

        return false
    }

    override fun onPointerCaptureChanged(hasCapture: Boolean) {
        Log.i(TAG, "onPointerCaptureChanged()")
    }

    /**
     * overridePendingTransition is called right after finish so the close uses these animations.
     */
    private fun closeActivity() {
        finish()
        overridePendingTransition(R.anim.fade_in, R.anim.bottom_out)
    }

    private fun closeDialogLoading() {
        dialogLoading?.dismiss()
    }

    /**
     * Runs when the server search finds no license for the email. An installed, valid license
     * package opens ActivityLicenseRegister. An installed but invalid one does nothing. With no
     * package, the not-found dialog shows the email.
     */
    private fun doSomething(email: String) {
        val functions: Functions = Functions(this)
        val flagLicenseFile: Boolean = functions.existPackageLicence()

        if (flagLicenseFile) {
            val flagValidLicense: Boolean = functions.isValidLicense()
            if (flagValidLicense) {
                startActivity(Intent(this, ActivityLicenseRegister::class.java))
                overridePendingTransition(R.anim.bottom_in, R.anim.fade_out)
            }
        } else {
            showDialogNotFound(email)
        }
    }

    /**
     * Runs the request at once when connected. Otherwise it reconnects and runs the request only
     * if setup returns OK, so a failed setup drops it without notice.
     */
    private fun executeServiceRequest(runnable: () -> Unit) {
        Log.i(TAG, "executeServiceRequest()")
        if (isServiceConnected) {
            runnable()
        } else {
            startGooglePlayConnection(runnable)
        }
    }

    /**
     * Builds a query for exactly one product: the license id as an in-app type.
     */
    private fun getQueryParams(): QueryProductDetailsParams {
        val skuList: ImmutableList<Product> = ImmutableList.of(
            Product.newBuilder()
                .setProductId(GOLP_PID_LICENSE)
                .setProductType(GOLP_TYPE)
                .build())

        return QueryProductDetailsParams.newBuilder().setProductList(skuList).build()
    }

    /**
     * Only purchases in PURCHASED state are acknowledged. Pending ones, which
     * enablePendingPurchases allows, are skipped here, and a null list does nothing. Each purchase
     * gets its own acknowledgment callback.
     */
    private fun handleGooglePlayPurchases(purchases: MutableList<Purchase>?) {
        purchases?.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val acknowledgePurchaseParams: AcknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken).build()
                billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    onAcknowledged(purchase, billingResult)
                }
            }
        }
    }

    /**
     * The license is recorded only when acknowledgment returns OK; any other code is ignored
     * without a message.
     */
    private fun onAcknowledged(purchase: Purchase, billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.i(TAG, "Purchase successful! ($purchase)")
            requestInsertLicense(purchase.orderId, purchase.purchaseToken)
        }
    }

    /**
     * Closes the sign-in loading dialog first. On success the email is saved to the field and to
     * PurchaseManager, so later purchases skip sign-in. On failure the error text is shown, which
     * is empty if sign-in returned null.
     */
    private fun handleGoogleCredentialsResult(success: Boolean, result: String) {
        closeDialogLoading()

        if (success) {
            email = result
            purchaseManager.userEmail = result
            if (restorePurchase) {
                requestSearchLicense()
            } else {
                startGooglePlayPurchase()
            }
        } else {
            showDialogMessageError("Error: $result")
        }
    }

    /**
     * The license, the one-purchase flag, the order id and the store value "1" are written locally
     * before the server call. The callback ignores both of its arguments, so the thank-you dialog
     * appears whatever the server answers.
     */
    private fun requestInsertLicense(orderId: String?, purchaseToken: String) {
        Log.i(TAG, "requestInsertLicense()")
        purchaseManager.setLicense(true)
        purchaseManager.setBuyLicenseOnce(true)
        purchaseManager.setOrderId(orderId)
        purchaseManager.setStore("1")
        showDialogLoading()
        RequestLicense(this).insert(email, orderId, purchaseToken) { _, _ ->
            dialogLoading?.dismiss()
            saveEmailForBackups(email)
            updateMessagePurchased(true)
            showDialogThanks()
        }
    }

    /**
     * Used for ITEM_ALREADY_OWNED. It marks the license locally and shows the owner dialog without
     * waiting for the server; the validate result is only logged, and the email is saved either
     * way.
     */
    private fun requestRestoreLicense() {
        Log.i(TAG, "requestRestoreLicense()")
        purchaseManager.setLicense(true)
        showDialogAlreadyOwner()
        RequestLicense(this).validate(email) { found, message ->
            Log.i(TAG, "found: $found, message: $message")
            saveEmailForBackups(email)
        }
    }

    /**
     * Restore path after sign-in. If the server finds the email, the screen shows the licensed
     * state; if not, doSomething checks for a license package.
     */
    private fun requestSearchLicense() {
        Log.i(TAG, "requestSearchLicense(): $email")
        showDialogLoading()
        RequestLicense(this).validate(email) { found, _ ->
            dialogLoading?.dismiss()
            if (found) {
                updateMessagePurchased(true)
                showDialogAlreadyOwner()
                saveEmailForBackups(email)
            } else {
                doSomething(email)
            }
        }
    }

    /**
     * Writes the email under "backup_email" in the preferences from Functions; apply saves without
     * blocking.
     */
    private fun saveEmailForBackups(email: String) {
        val functions: Functions = Functions(this)
        val sharedPreferences = functions.getSharedPreferences()
        val editor = sharedPreferences.edit()
        editor.putString("backup_email", email)
        editor.apply()
    }

    /**
     * Built on the main looper after 500 ms. The dialog cannot be cancelled, so only OK closes it,
     * and dismissing it finishes the activity.
     */
    private fun showDialogAlreadyOwner() {
        Handler(mainLooper).postDelayed({
            val dialog: Dialog = customDialog.buildDialog(R.layout.dialog_information, false)
            dialog.setCancelable(false)
            dialog.setOnDismissListener { finish() }

            val text1: TextView = customDialog.setTextDialog(R.id.textLine1)
            val text2: TextView = customDialog.setTextDialog(R.id.textLine2)
            val buttonOk: Button = customDialog.setButtonDialog(R.id.buttonOk)

            text1.setText(R.string.promo_bought_01)
            text2.setText(R.string.promo_bought_02)
            buttonOk.setText(R.string.button_ok)
            buttonOk.setOnClickListener { dialog.dismiss() }
        }, 500)
    }

    /**
     * Loading dialog for server calls, shown with the current email and an empty fragment tag.
     */
    private fun showDialogLoading() {
        dialogLoading = DialogLoading.initServer(this, email, R.string.message_progress_07)
        dialogLoading?.show(supportFragmentManager, "")
    }

    private fun showDialogMessageError(message: String) {
        customDialog.showDialog(R.string.message_error_try_again, message, R.layout.dialog_attention)
    }

    /**
     * The second line appends a literal "3" after the version message.
     */
    private fun showDialogNotFound(user: String) {
        val textLine1: String = getString(R.string.message_not_found_email) + "\n" + user
        val textLine2: String = getString(R.string.message_for_version) + " " + "3"
        val dialog: Dialog = customDialog.buildDialog(R.layout.dialog_license_not_found, false)
        dialog.setCancelable(false)

        val text1: TextView = customDialog.setTextDialog(R.id.textLine1)
        val text2: TextView = customDialog.setTextDialog(R.id.textLine2)
        customDialog.setTextDialog(R.id.textLine3)
        val textOpenArticle: TextView = dialog.findViewById(R.id.textOpenArticle)
        val buttonOk: Button = customDialog.setButtonDialog(R.id.buttonOk)

        text1.text = textLine1
        text2.text = textLine2
        textOpenArticle.setOnClickListener { openArticle() }
        buttonOk.text = getString(R.string.button_ok)
        buttonOk.setOnClickListener { dialog.dismiss() }
    }

    /**
     * The dialog cannot be cancelled, and its dismiss listener finishes the activity, so Close
     * ends the purchase screen. It shows the email stored in PurchaseManager.
     */
    private fun showDialogThanks() {
        val dialog: Dialog = customDialog.buildDialog(R.layout.dialog_license_purchased, false)
        dialog.setCancelable(false)
        dialog.setOnDismissListener { finish() }

        customDialog.setTextDialog(R.id.text1)
        customDialog.setTextDialog(R.id.text2)
        val textEmail: TextView = customDialog.setTextDialog(R.id.textEmail)
        val button: Button = customDialog.setButtonDialog(R.id.buttonClose)

        // Get email
        textEmail.text = purchaseManager.getUserEmail()

        // Close dialog
        button.setOnClickListener { dialog.dismiss() }
    }

    /**
     * A null result from the credentials manager becomes "", so handleGoogleCredentialsResult
     * always gets a String.
     */
    private fun signInWithGoogleCredentials() {
        Log.i(TAG, "signInWithGoogleCredentials()")
        dialogLoading = DialogLoading.initGoogle(this, email)
        dialogLoading?.show(supportFragmentManager, "")
        GoogleCredentialsManager.signIn(this) { success, result -> handleGoogleCredentialsResult(success, result ?: "") }
    }

    /**
     * Each call builds a new client with pending purchases enabled for one-time products, then
     * connects. c runs only on an OK setup. A disconnect clears isServiceConnected, so the next
     * executeServiceRequest reconnects.
     */
    private fun startGooglePlayConnection(c: () -> Unit) {
        Log.i(TAG, "startGooglePlayConnection()")
        // Initialize the billing client
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts().build())
            .setListener(this).build()

        // Connect to Google Play
        billingClient?.startConnection(object : BillingClientStateListener {

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    isServiceConnected = true
                    Log.i(TAG, "BillingClient is ready!")
                    c()
                }
            }

            override fun onBillingServiceDisconnected() {
                isServiceConnected = false
                Log.i(TAG, "Try to restart the connection on the next request to Google Play by calling the startConnection() method.")
            }

        })
    }

    /**
     * Guards the billing flow: without loaded product details no flow starts, and the user gets no
     * message.
     */
    private fun startGooglePlayPurchase() {
        Log.i(TAG, "startGooglePlayPurchase()")
        if (productDetailsLicense != null)
            billingGooglePlayFlow()
        else
            Log.i(TAG, "skuDetails is null.")
    }

    /**
     * The non-null assertion depends on the null check in startGooglePlayPurchase, which is the
     * only caller.
     */
    private fun billingGooglePlayFlow() {
        Log.i(TAG, "billingGooglePlayFlow()")
        Log.i(TAG, "productDetailsLicense: $productDetailsLicense")
        val productDetailsParams: BillingFlowParams.ProductDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetailsLicense!!).build()
        val billingFlowParams: BillingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(ImmutableList.of(productDetailsParams)).build()
        billingClient?.launchBillingFlow(this, billingFlowParams)
    }

    /**
     * With no stored email, sign-in runs first with restorePurchase cleared, and
     * handleGoogleCredentialsResult then starts the purchase.
     */
    private fun startPurchase() {
        Log.i(TAG, "startPurchase()")
        if (email.isEmpty()) {
            restorePurchase = false
            signInWithGoogleCredentials()
        } else {
            startGooglePlayPurchase()
        }
    }

    /**
     * true hides the purchase controls and shows the order id only when one is stored. false shows
     * the controls again but leaves textOrderId as it was.
     */
    private fun updateMessagePurchased(purchased: Boolean) {
        val textMessagePurchased: TextView = findViewById(R.id.textMessagePurchased)
        if (purchased) {
            textMessagePurchased.visibility = View.VISIBLE
            layoutContentBottom.visibility = View.GONE
            buttonPurchase.visibility = View.GONE
            if (purchaseManager.orderId.isNotEmpty()) {
                textOrderId.visibility = View.VISIBLE
                textOrderId.text = purchaseManager.orderId
            }
        } else {
            textMessagePurchased.visibility = View.GONE
            layoutContentBottom.visibility = View.VISIBLE
            buttonPurchase.visibility = View.VISIBLE
        }
    }

    private fun openArticle() {
        try {
            val language: String = getString(R.string.language)
            val website: String = getString(R.string.website)
            val postSlug: String = if (language == "spanish") "license-register-v3/" else "license-register-v3/?lang=en"
            val url: String = "https://$website/${if (language == "portuguese") "license-register-v3/?lang=pt-br" else postSlug}"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(this, R.string.message_attention_35, Toast.LENGTH_LONG).show()
            Log.e(TAG, "error: ${ex.message}")
        }
    }

    /**
     * Of the returned list only element 0 is kept; an empty list or a non-OK result leaves
     * productDetailsLicense unchanged.
     */
    private fun queryGooglePlayProducts() {
        Log.i(TAG, "queryGooglePlayProducts()")
        executeServiceRequest {
            billingClient?.queryProductDetailsAsync(getQueryParams()) { billingResult: BillingResult, productDetailsResult: QueryProductDetailsResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val productDetailsList = productDetailsResult.productDetailsList
                    if (productDetailsList.isNotEmpty()) {
                        productDetailsLicense = productDetailsList[0]
                    } else {
                        Log.e(TAG, "queryGooglePlayProducts: skuDetailsList is empty!")
                    }
                } else {
                    Log.i(TAG, "Failed to access inventory: $billingResult")
                }
            }
        }
    }

    /**
     * Closes any loading dialog first, then branches on the response code. OK acknowledges,
     * already-owned restores, and cancel shows a toast; every other code shows an error dialog
     * with the number.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.i(TAG, "onPurchasesUpdated() -> Google Play")
        val responseCode: Int = billingResult.responseCode
        closeDialogLoading()

        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> handleGooglePlayPurchases(purchases)
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> requestRestoreLicense()
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.i(TAG, "User cancelled the purchase flow.")
                Toast.makeText(this, R.string.message_purchase_01, Toast.LENGTH_SHORT).show()
            }
            else -> {
                Log.w(TAG, "responseCode: $responseCode")
                showDialogMessageError("responseCode: $responseCode")
            }
        }
    }

    companion object {

        /**
         * Tag for every log call in this activity.
         */
        private const val TAG: String = "LICENSE_PURCHASE"

        /**
         * Id and type of the one in-app product this screen queries and buys.
         */
        private const val GOLP_PID_LICENSE: String = "daily_expenses_license"
        private const val GOLP_TYPE: String = "inapp"

        // The acknowledgement and the dialogs' dismissal, as the listeners
        // above do them.
        @JvmStatic
        fun onLicenseAcknowledged(purchase: Purchase, activity: ActivityLicensePurchase, billingResult: BillingResult) =
            activity.onAcknowledged(purchase, billingResult)

        /**
         * Ignores the dialog argument and only finishes the activity.
         */
        @JvmStatic
        fun finishOnDismiss(activity: ActivityLicensePurchase, dialog: DialogInterface) = activity.finish()
    }
}
