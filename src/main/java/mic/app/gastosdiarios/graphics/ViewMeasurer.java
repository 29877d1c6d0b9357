package mic.app.gastosdiarios.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import mic.app.gastosdiarios.R;

/** A bar as wide as the share of amount in total, e.g. 25 of 100 fills a quarter of the row. */
public class ViewMeasurer extends View {

    private final Paint paint = new Paint();
    private double fraction;

    public ViewMeasurer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(context.getColor(R.color.colorPrimary));
        // Six density-independent pixels, e.g. 12 px at density 2.
        setMinimumHeight((int) (6 * context.getResources().getDisplayMetrics().density));
    }

    public void setMeasurer(double amount, double total) {
        // A zero total gives an empty bar. The sign is dropped and the share is capped at one,
        // e.g. -30 of 120 gives 0.25 and 150 of 100 a full bar.
        fraction = total == 0 ? 0 : Math.min(1, Math.abs(amount / total));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, (float) (getWidth() * fraction), getHeight(), paint);
    }
}
