/*
 * Checks where ActivitySplash sends the user after its delay. Each test writes the first_open and
 * password_enabled preferences, starts the splash, advances the main looper and reads which
 * activity the splash asked to start. Welcome wins over password, and password wins over main.
 */
package mic.app.gastosdiarios;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.activities.ActivityPassword;
import mic.app.gastosdiarios.activities.ActivitySplash;
import mic.app.gastosdiarios.activities.ActivityWelcome;
import mic.app.gastosdiarios.utils.Functions;

@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    /**
     * A null firstOpen leaves the key unset, and the first test expects an unset key to count as a
     * first run.
     */
    private Class<?> routeWith(Boolean firstOpen, boolean passwordEnabled) {
        android.content.SharedPreferences.Editor editor =
                new Functions(RuntimeEnvironment.getApplication()).getSharedPreferences().edit();
        if (firstOpen != null) editor.putBoolean("first_open", firstOpen);
        editor.putBoolean("password_enabled", passwordEnabled).commit();
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Setup alone must start nothing; the next activity appears only after the main looper is
        // advanced.
        assertEquals("nothing before the delay", null, shadowOf(splash).peekNextStartedActivity());
        Screens.idle(700);
        // Running 700 ms of looper time lets the delay pass; if nothing was started by then, this
        // chain throws instead of returning a class.
        return classOf(shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void firstRunOpensWelcomeEvenWithPassword() {
        assertEquals(ActivityWelcome.class, routeWith(null, true));
    }

    @Test
    public void lockedAppOpensPassword() {
        assertEquals(ActivityPassword.class, routeWith(false, true));
    }

    @Test
    public void normalStartOpensMain() {
        assertEquals(ActivityMain.class, routeWith(false, false));
    }
}
