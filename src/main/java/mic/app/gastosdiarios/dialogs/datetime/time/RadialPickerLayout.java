package mic.app.gastosdiarios.dialogs.datetime.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TimePicker;

/** The time picker's view: the platform's TimePicker, reporting to the dialog's listener. */
public class RadialPickerLayout extends FrameLayout {
    private final TimePicker timePicker;
    private TimePickerDialog.OnTimeSetListener listener;

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The TimePicker is built in code; attrs only reach the FrameLayout.
        timePicker = new TimePicker(context);
        addView(timePicker);
    }

    public void setTime(int hour, int minute) {
        timePicker.setHour(hour);
        timePicker.setMinute(minute);
    }

    public void setOnTimeSetListener(TimePickerDialog.OnTimeSetListener listener) {
        this.listener = listener;
    }

    // Shows the hours in 24-hour mode when values[0] is true
    public static void setIs24HourView(RadialPickerLayout target, Boolean[] values) {
        target.timePicker.setIs24HourView(values[0]);
    }

    // Hands the time shown to the listener
    public static void runTask(RadialPickerLayout target) {
        // setOnTimeSetListener must have been called first. Seconds are always reported as 0.
        target.listener.onTimeSet(target, target.timePicker.getHour(),
                target.timePicker.getMinute(), 0);
    }
}
