/*
 * Opens a time picker preset from a stored time, following the device's 12- or 24-hour setting,
 * and gives the picker the listener that receives the chosen time.
 */
package mic.app.gastosdiarios.dialogs.datetime.time;

import android.app.Dialog;
import android.content.Context;
import android.text.format.DateFormat;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.utils.CustomDialog;
import unnamed.RunnableDispatcher;
import unnamed.TaskDispatcher;

/** Picks a time and hands it to its listener. */
public class TimePickerDialog {
    private final Context context;
    private final OnTimeSetListener listener;

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second);
    }

    public TimePickerDialog(Context context, OnTimeSetListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The time shown first is the stored one (HH:mm:ss). */
    public void show(String time) {
        CustomDialog customDialog = new CustomDialog(context);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_time_picker, true);
        RadialPickerLayout picker = dialog.findViewById(R.id.radialPicker);
        String[] parts = time.split(":");
        // Only the hour and the minute are read, so the seconds part is ignored. A time string
        // with fewer than two parts throws here.
        picker.setTime(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        picker.setOnTimeSetListener(listener);
        // DateFormat.is24HourFormat reads the device's clock setting, which is passed, boxed in a
        // Boolean array, to RunnableDispatcher along with the picker.
        new RunnableDispatcher(8, picker, new Boolean[]{DateFormat.is24HourFormat(context)}).run();
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            // The task is posted to the picker's message queue, so it runs after this handler,
            // including the dismiss below, has returned.
            picker.post(new TaskDispatcher(picker, 7));
            dialog.dismiss();
        });
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(v -> CustomDialog.closeDialog(dialog, v));
    }
}
