/*
 * Routes a click on a MaterialDatePicker view to one of three calls chosen by the stored index, so
 * one listener class serves several buttons of the same picker.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

public final class DatePickerClickListener implements View.OnClickListener {
    public final int index;

    public final MaterialDatePicker picker;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        MaterialDatePicker materialDatePicker = this.picker;
        switch (i) {
            case 0:
                MaterialDatePicker.E(materialDatePicker, view);
                return;
            case 1:
                materialDatePicker.onPositiveButtonClick(view);
                return;
            // Any index other than 0 or 1 takes the negative path.
            default:
                materialDatePicker.onNegativeButtonClick(view);
                return;
        }
    }

    public DatePickerClickListener(MaterialDatePicker materialDatePicker, int i) {
        this.index = i;
        this.picker = materialDatePicker;
    }
}
