/*
 * Holds one FragmentTransfer and implements four callback interfaces: time set, calculator result,
 * save and date update. Each callback goes unchanged to a matching static handler on that
 * fragment, with the fragment as the first argument.
 */
package unnamed;

import mic.app.gastosdiarios.activities.OnSaveListener;
import mic.app.gastosdiarios.dialogs.DialogCalculator;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.dialogs.datetime.time.TimePickerDialog;
import mic.app.gastosdiarios.fragments.FragmentTransfer;

public final class TransferCallbacks implements TimePickerDialog.OnTimeSetListener, DialogCalculator.OnUpdateResultListener, OnSaveListener, DialogCalendar.OnUpdateDateListener {
    public final FragmentTransfer fragment;

    @Override
    public void onUpdateDate(String str) {
        FragmentTransfer.handleDateUpdate(this.fragment, str);
    }

    @Override
    public void onUpdateResult(String str) {
        FragmentTransfer.handleCalculatorResult(this.fragment, str);
    }

    @Override
    public void save() {
        FragmentTransfer.handleSave(this.fragment);
    }

    /**
     * The picker layout and the three ints are passed through in the order received.
     */
    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int i, int i2, int i3) {
        FragmentTransfer.handleTimeSet(this.fragment, radialPickerLayout, i, i2, i3);
    }

    public TransferCallbacks(FragmentTransfer fragmentTransfer) {
        this.fragment = fragmentTransfer;
    }
}
