/*
 * Finds the title, pie and legend views of a home card in its item layout, and draws the pie
 * itself. On each draw the pie sums its values and gives each value a slice sized by its share of
 * that sum. Slices take their colours from COLORS in list order. setValues replaces the list and
 * asks for a redraw.
 */
package mic.app.gastosdiarios.holders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import unnamed.ActivityClickDispatcher;

/** The home card of the pie chart by category: a title, the pie and its legend. */
public class HolderChartPie extends RecyclerView.ViewHolder {
    /**
     * Slice colours in ARGB. Slice i takes COLORS[i % 8], so a ninth slice repeats the first
     * colour.
     */
    public static final int[] COLORS = {0xFF1E88E5, 0xFFE53935, 0xFF43A047, 0xFFFB8C00,
            0xFF8E24AA, 0xFF00ACC1, 0xFFFDD835, 0xFF6D4C41};

    public final TextView textTitle;
    public final ChartPie chartPie;
    public final TextView textLegend;

    public HolderChartPie(View view) {
        super(view);
        textTitle = view.findViewById(R.id.textTitle);
        chartPie = view.findViewById(R.id.chartPie);
        textLegend = view.findViewById(R.id.textLegend);
        chartPie.setOnClickListener(new ActivityClickDispatcher(this, 7));
    }

    /** A pie drawn with the platform Canvas: one slice per value, in the colours above. */
    public static class ChartPie extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private List<Double> values = new ArrayList<>();

        public ChartPie(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * The list is kept as passed in, not copied, so a later change to it shows on the next
         * redraw.
         */
        public void setValues(List<Double> values) {
            this.values = values;
            invalidate();
        }

        public int getSlices() {
            return values.size();
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            double total = 0;
            for (double value : values) total += value;
            // The pie is the largest circle that fits: a square with the shorter side, centred in
            // the view.
            float size = Math.min(getWidth(), getHeight());
            oval.set((getWidth() - size) / 2, (getHeight() - size) / 2,
                    (getWidth() + size) / 2, (getHeight() + size) / 2);
            // Canvas angles run clockwise from 3 o'clock, so -90 starts the first slice at 12
            // o'clock.
            float start = -90;
            // An empty list or a zero total draws no slice, which also keeps the division below
            // from dividing by zero.
            for (int i = 0; i < values.size() && total > 0; i++) {
                // Example: values 30 and 10 give a total of 40 and sweeps of 270 and 90 degrees,
                // which together close the circle.
                float sweep = (float) (values.get(i) * 360 / total);
                paint.setColor(COLORS[i % COLORS.length]);
                canvas.drawArc(oval, start, sweep, true, paint);
                start += sweep;
            }
        }
    }
}
