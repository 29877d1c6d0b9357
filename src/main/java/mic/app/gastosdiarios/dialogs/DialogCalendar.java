/*
 * Opens a date picker set to a stored yyyy-MM-dd date and, on OK, passes the chosen date back in
 * the same form.
 */
package mic.app.gastosdiarios.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Locale;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.utils.CustomDialog;

/** Picks a date and hands it to its listener as stored (yyyy-MM-dd). */
public class DialogCalendar {
    private final Context context;
    private final OnUpdateDateListener listener;

    public interface OnUpdateDateListener {
        void onUpdateDate(String date);
    }

    public DialogCalendar(Context context, OnUpdateDateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show(String date) {
        CustomDialog customDialog = new CustomDialog(context);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_calendar, true);
        DatePicker datePicker = dialog.findViewById(R.id.datePicker);
        String[] parts = date.split("-");
        // The date must have three numeric parts separated by '-'. DatePicker counts months from
        // 0, which is why one is subtracted here and added back when the date is read.
        datePicker.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
                Integer.parseInt(parts[2]));
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            // Locale.US and the zero padding keep the stored form, so month index 2 and day 7 come
            // out as -03-07.
            listener.onUpdateDate(String.format(Locale.US, "%04d-%02d-%02d",
                    datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
            dialog.dismiss();
        });
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(v -> CustomDialog.closeDialog(dialog, v));
    }
}
