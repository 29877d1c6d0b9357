package mic.app.gastosdiarios.floatingbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import mic.app.gastosdiarios.R;

/** The main screen's round add button; BannerManager moves it above the banner. */
public class FloatingActionButton extends FrameLayout {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.floating_button);
        // A FrameLayout is not clickable by default; without this it would not react to taps.
        setClickable(true);
        // 6 dp converted to pixels, e.g. 12 px at density 2.0.
        setElevation(6 * getResources().getDisplayMetrics().density);
    }
}
