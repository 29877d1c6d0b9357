/*
 * Launch screen that keeps the system splash visible while it decides which activity opens next.
 * onCreate installs the splash before super.onCreate, checks that a bundled drawable can be loaded
 * and switches to ActivityAppCorrupted if it cannot. Otherwise it posts navigate to the main
 * looper after DELAY milliseconds. navigate reads two preference flags and starts exactly one of
 * the welcome, password or main activities, each with FLAG_ACTIVITY_CLEAR_TOP, finishing this one.
 * keepSplashScreen is the condition the splash polls, and only navigate sets it to false.
 */
package mic.app.gastosdiarios.activities

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.utils.Functions
import unnamed.LogWriter

class ActivitySplash : AppCompatActivity() {

    companion object {

        /**
         * Milliseconds between onCreate and the call to navigate.
         */
        private const val DELAY = 700L
        private const val TAG = "ACTIVITY_SPLASH"
        private const val FIRST_OPEN = "first_open"
        private const val PASSWORD_ENABLED = "password_enabled"

        // The routing that onCreate posts, for DeferredRunnable 4.
        @JvmStatic
        fun navigateFromSplash(activity: ActivitySplash) = activity.navigate()
    }

    private lateinit var preferences: SharedPreferences
    /**
     * Read by the splash screen's keep-on-screen condition; while it is true the splash stays
     * drawn.
     */
    private var keepSplashScreen = true

    /**
     * Loads a known drawable as a probe. Only Resources.NotFoundException is caught, logged and
     * turned into false; any other exception propagates.
     */
    private fun canAccessToResources(): Boolean {
        return try {
            ContextCompat.getDrawable(this, R.drawable.pixel)
            true
        } catch (e: Resources.NotFoundException) {
            LogWriter.w("error: ", e.message, "ERROR")
            false
        }
    }

    private fun startActivityAppCorrupted() {
        Log.i(TAG, "startActivityAppCorrupted()")
        val intent = Intent(this, ActivityAppCorrupted::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private fun startActivityMain() {
        Log.i(TAG, "startActivityMain()")
        val intent = Intent(this, ActivityMain::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private fun startActivityPassword() {
        Log.i(TAG, "startActivityPassword()")
        val intent = Intent(this, ActivityPassword::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private fun startActivityWelcome() {
        Log.i(TAG, "startActivityWelcome()")
        val intent = Intent(this, ActivityWelcome::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i(TAG, "onCreate()")
        // Called before super.onCreate, the order the AndroidX splash screen library requires.
        val screen = installSplashScreen()
        super.onCreate(savedInstanceState)

        screen.setKeepOnScreenCondition {
            keepSplashScreen
        }

        // Returning here leaves preferences unassigned, but navigate is never posted on this path,
        // so the lateinit field is never read.
        if (!canAccessToResources()) {
            startActivityAppCorrupted()
            return
        }

        val functions = Functions(this)
        preferences = functions.sharedPreferences
        Handler(Looper.getMainLooper()).postDelayed({ navigate() }, DELAY)
    }

    private fun navigate() {
        val passwordEnableness = preferences.getBoolean(PASSWORD_ENABLED, false)
        // First open has priority and defaults to true when the key is absent. For example,
        // first_open false and password_enabled true leads to the password screen, and both false
        // leads to the main screen.
        if (preferences.getBoolean(FIRST_OPEN, true)) {
            startActivityWelcome()
        } else if (passwordEnableness) {
            startActivityPassword()
        } else {
            startActivityMain()
        }
        // Cleared after the next activity has been started, so the splash stays up until routing
        // is done.
        keepSplashScreen = false
    }
}
