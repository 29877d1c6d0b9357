/*
 * Sets up app-wide services when the process starts and hands out shared objects that are built
 * lazily. onCreate stores the instance in the companion property and initializes Firebase with
 * Crashlytics collection on. It then applies the saved language through Lingver, writes one fixed
 * preference value and starts Mobile Ads initialization on an IO coroutine. The Volley queue and
 * the Analytics tracker are each created on first access and then reused. addToRequestQueue tags
 * requests so that cancelPendingRequests can cancel them by tag.
 */
package mic.app.gastosdiarios

import android.content.Context
import android.text.TextUtils
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.yariksoffice.lingver.Lingver
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mic.app.gastosdiarios.utils.Functions

class MainApplication : MultiDexApplication() {

    /**
     * Stays null until the first read of defaultTracker, then holds the same tracker for the life
     * of the process.
     */
    private var tracker: Tracker? = null
    /**
     * Backing field for requestQueue, so cancelPendingRequests does nothing until some request has
     * been queued.
     */
    private var mRequestQueue: RequestQueue? = null

    companion object {

        const val TAG = "APP_CONTROLLER"

        /**
         * Assigned only in onCreate, so it reads null before the application object is created;
         * the JvmStatic getter lets Java callers use MainApplication.getInstance().
         */
        @get:JvmStatic
        var instance: MainApplication? = null
            private set
    }

    fun <T> addToRequestQueue(req: Request<T>) {
        req.tag = TAG
        requestQueue.add(req)
    }


    fun <T> addToRequestQueue(req: Request<T>, tag: String?) {
        // A null or empty tag falls back to TAG, so these requests are cancelled together with
        // those queued through the one-argument overload.
        req.tag = if (TextUtils.isEmpty(tag)) TAG else tag
        requestQueue.add(req)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed here, before onCreate, so classes in secondary dex files can be loaded by any
        // code that runs afterwards.
        MultiDex.install(this)
    }

    fun cancelPendingRequests(tag: Any) {
        mRequestQueue?.cancelAll(tag)
    }

    /**
     * Synchronized so that two threads reading this at once cannot each create a tracker.
     */
    @get:Synchronized
    val defaultTracker: Tracker
        get() {
            if (tracker == null) {
                val analytics = GoogleAnalytics.getInstance(this)
                tracker = analytics.newTracker(R.xml.global_tracker)
            }
            return tracker!!
        }

    /**
     * Built on the application context, so the queue is not tied to any activity's lifetime.
     */
    val requestQueue: RequestQueue
        get() {
            if (mRequestQueue == null) {
                mRequestQueue = Volley.newRequestQueue(applicationContext)
            }
            return mRequestQueue!!
        }

    override fun onCreate() {
        super.onCreate()
        instance = this

        FirebaseApp.initializeApp(this)
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        firebaseCrashlytics.setCrashlyticsCollectionEnabled(true)

        val functions = Functions(this)
        val sharedPreferences = functions.sharedPreferences
        // An empty or missing value means no saved choice, and Lingver then starts with its
        // default language.
        val lan = sharedPreferences.getString("application_language", "")
        if (lan != null && lan.isNotEmpty()) {
            Lingver.init(this, lan)
        } else {
            Lingver.init(this)
        }

        val editor = sharedPreferences.edit()
        // Written on every start, so it overwrites any value stored under this key before.
        editor.putString("pack_icon_transports_id", "pack_icon_transports")
        editor.apply()

        // Initialize the Google Mobile Ads SDK off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val appName = getString(R.string.id_admob_app)
            // The completion callback is empty, so no code here waits for the SDK to finish
            // initializing.
            MobileAds.initialize(
                this@MainApplication,
                InitializationConfig.Builder(Objects.requireNonNull(appName)).build()
            ) { }
        }
    }
}
