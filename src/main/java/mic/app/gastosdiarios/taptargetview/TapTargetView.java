/*
 * showFor creates the view and waits for ViewTapTarget.onReady before adding it full-screen to the
 * window's decor view. Each draw dims the screen and paints a white circle around the target's
 * bounds. It then redraws the target view on top and lays out the title and text in a band four
 * fifths of the width. onTouchEvent stores the last touch point, so the static click handlers can
 * tell whether a tap fell inside the circle. dismiss removes the view and runs onDismiss.
 */
package mic.app.gastosdiarios.taptargetview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ActivityClickDispatcher;
import unnamed.LongClickDispatcher;

/**
 * A tour step drawn over the whole window: the screen dimmed, the target in a light circle and
 * the step's title and text. Any tap closes it; a tap on the target also clicks the target.
 */
@SuppressLint("ViewConstructor")
public class TapTargetView extends View {
    private final ViewTapTarget target;
    private final Runnable onDismiss;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The last touch point in this view's coordinates. isOnTarget compares it with target.bounds,
     * which are window coordinates.
     */
    private float lastTouchX;
    private float lastTouchY;

    public TapTargetView(Context context, ViewTapTarget target, Runnable onDismiss) {
        super(context);
        this.target = target;
        this.onDismiss = onDismiss;
        paint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        setOnClickListener(new ActivityClickDispatcher(this, 14));
        setOnLongClickListener(new LongClickDispatcher(this, 1));
    }

    /** Shows the step over the activity's window once the target is laid out. */
    public static TapTargetView showFor(Activity activity, ViewTapTarget target, Runnable onDismiss) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TapTargetView view = new TapTargetView(activity, target, onDismiss);
        target.onReady(() -> decor.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
        return view;
    }

    private float radius() {
        // Example: a 40 by 100 pixel target gives a radius of 75, a circle a little larger than
        // the view's longer side.
        return Math.max(target.bounds.width(), target.bounds.height()) * 0.75f;
    }

    private boolean isOnTarget() {
        float dx = lastTouchX - target.bounds.exactCenterX();
        float dy = lastTouchY - target.bounds.exactCenterY();
        // Comparing squared distances avoids a square root. A point exactly on the circle counts
        // as on target.
        return dx * dx + dy * dy <= radius() * radius();
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        onDismiss.run();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 0xCC000000 is black at about 80% opacity over the whole view.
        canvas.drawColor(0xCC000000);
        canvas.drawCircle(target.bounds.exactCenterX(), target.bounds.exactCenterY(), radius(), paint);
        canvas.save();
        // target.view draws in its own coordinates, so the canvas is moved to its window position.
        // The restore keeps that shift from applying to the text.
        canvas.translate(target.bounds.left, target.bounds.top);
        target.view.draw(canvas);
        canvas.restore();
        // The text spans the middle four fifths of the width and starts a third of the way down.
        int width = getWidth() * 4 / 5;
        canvas.translate(getWidth() / 10f, getHeight() / 3f);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        StaticLayout title = StaticLayout.Builder.obtain(target.title, 0, target.title.length(), textPaint, width).build();
        title.draw(canvas);
        // Leaves a gap of half the title's height between the title and the description.
        canvas.translate(0, title.getHeight() * 1.5f);
        textPaint.setTypeface(Typeface.DEFAULT);
        StaticLayout.Builder.obtain(target.description, 0, target.description.length(), textPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL).build().draw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        // Passing the event on lets the View's own click and long-click detection run, and both of
        // them use the point stored above.
        return super.onTouchEvent(event);
    }

    // A tap closes the step; on the target it also clicks the target
    public static void onViewClick(TapTargetView view, View clicked) {
        // Read before dismiss, because dismiss removes the view and runs onDismiss.
        boolean onTarget = view.isOnTarget();
        view.dismiss();
        if (onTarget) {
            view.target.view.performClick();
        }
    }

    // A long tap on the target acts as a tap
    public static boolean onViewLongClick(TapTargetView view, View clicked) {
        // Away from the target the long press is left unhandled. On the target it acts as a tap
        // and is consumed.
        if (!view.isOnTarget()) {
            return false;
        }
        onViewClick(view, clicked);
        return true;
    }
}
