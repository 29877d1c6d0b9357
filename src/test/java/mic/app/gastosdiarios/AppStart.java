package mic.app.gastosdiarios;

import android.app.Activity;
import android.content.SharedPreferences;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import mic.app.gastosdiarios.activities.ActivitySplash;
import mic.app.gastosdiarios.utils.Functions;
import standin.StandInHttpsServer;

/**
 * The start: runs the app on Robolectric as Android would (MainApplication, then the launcher
 * ActivitySplash) with the stand-in servers up, lets the splash delay pass, follows each
 * activity that is started, prints its name and visible texts, and saves a screenshot of each
 * to target/screenshots/. Not part of the test run (the name does not end in Test):
 *
 *   mvn -q test -Dtest=AppStart [-Dstart.prefs=first_open=false,password_enabled=true]
 *
 * start.prefs sets preferences before the start (true/false are stored as booleans).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @ClassRule
    public static final StandInHttpsServer SERVERS = new StandInHttpsServer();

    @Test
    public void start() throws Exception {
        SharedPreferences.Editor editor = new Functions(RuntimeEnvironment.getApplication()).getSharedPreferences().edit();
        // An unset property gives one empty entry, and an entry without "=" is skipped. The limit
        // of 2 keeps any later "=" inside the value.
        for (String pair : System.getProperty("start.prefs", "").split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length < 2) continue;
            // Only exact lowercase true or false are stored as booleans; "True" is stored as a
            // string.
            if (kv[1].equals("true") || kv[1].equals("false")) editor.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
            else editor.putString(kv[0], kv[1]);
        }
        // commit writes synchronously, so the values are stored before the splash reads them.
        editor.commit();

        Activity activity = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // At most five screens are shown. The loop stops early once a screen starts no activity of
        // this app.
        for (int step = 1; activity != null && step <= 5; step++) {
            // One second of looper time lets the splash delay pass before the screen is read.
            Screens.idle(1000);
            String name = activity.getClass().getSimpleName();
            System.out.println("screen " + step + ": " + name + " " + Screens.texts(activity));
            System.out.println("  screenshot: " + Screens.screenshot(activity, step + "-" + name));
            activity = Screens.follow(activity);
        }
    }
}
