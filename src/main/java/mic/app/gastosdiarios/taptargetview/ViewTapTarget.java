package mic.app.gastosdiarios.taptargetview;

import android.graphics.Rect;
import android.view.View;

import unnamed.RunnableDispatcher;

/** A tour step that points at a view: its title, its text and, once laid out, its bounds. */
public class ViewTapTarget {
    final View view;
    final CharSequence title;
    final CharSequence description;
    final Rect bounds = new Rect();

    public ViewTapTarget(View view, CharSequence title, CharSequence description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    /** Runs the runnable once the view is laid out and its bounds are known. */
    public void onReady(Runnable runnable) {
        // A posted runnable runs after the current layout pass, so width and height are known when
        // the bounds are taken.
        view.post(new RunnableDispatcher(16, this, runnable));
    }

    // Takes the view's bounds in its window, then runs the runnable
    public static void updateBoundsAndRun(ViewTapTarget target, Runnable runnable) {
        int[] location = new int[2];
        target.view.getLocationInWindow(location);
        // Window coordinates, the same ones TapTargetView draws in when it fills the decor view.
        target.bounds.set(location[0], location[1], location[0] + target.view.getWidth(),
                location[1] + target.view.getHeight());
        runnable.run();
    }
}
