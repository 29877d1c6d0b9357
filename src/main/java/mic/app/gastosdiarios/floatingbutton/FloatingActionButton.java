package mic.app.gastosdiarios.floatingbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// Skeleton: the main screen's floating button (BannerManager moves it); its issue fills it.
public class FloatingActionButton extends FrameLayout {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
