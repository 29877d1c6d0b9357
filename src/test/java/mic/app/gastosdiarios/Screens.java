package mic.app.gastosdiarios;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.activities.ActivitySplash;
import mic.app.gastosdiarios.utils.Functions;

/** Drives the app on Robolectric as Android would: start, follow, look at, save a picture. */
public final class Screens {

    private Screens() {
    }

    /** Runs the main looper for the given time, as the clock would. */
    public static void idle(long millis) {
        // idleFor moves the paused looper's clock forward and runs every task due in that span.
        // Delayed posts fire without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the given one asked for last, or returns null if it asked none of this app. */
    public static Activity follow(Activity from) {
        // getNextStartedActivity consumes the intent, so a second call returns a later one or
        // null.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;   // none, or one for another app (sign-in)
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent is passed so the new activity gets its extras.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher ActivitySplash for a user past the welcome pages; returns the screen it opens. */
    public static Activity fromSplash() {
        // first_open false skips the welcome pages. commit stores it before the splash reads it.
        new Functions(RuntimeEnvironment.getApplication()).getSharedPreferences().edit().putBoolean("first_open", false).commit();
        Activity splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // One second covers the splash delay; SplashRoutingTest routes after 700 ms.
        idle(1000);
        return follow(splash);
    }

    /** The texts of the visible text views, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Text views with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Draws the activity's window into target/screenshots/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        // Runs pending layout and draw tasks so the window has its size.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out reports 0 by 0. createBitmap refuses zero sizes, so at least 1
        // by 1 is used.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // app.outputDir replaces the base folder, which defaults to target.
        File dir = new File(System.getProperty("app.outputDir", "target"), "screenshots");
        dir.mkdirs();
        // The same name overwrites the earlier picture.
        File png = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
