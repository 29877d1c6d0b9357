/*
 * One object that serves the add-expense screen as its save, date, time and calculator listener at
 * once. Each callback forwards its values to a matching static handler on FragmentAddExpense, with
 * the stored fragment as the first argument. This lets all four dialogs share a single instance
 * tied to one fragment.
 */
package unnamed;

import mic.app.gastosdiarios.activities.OnSaveListener;
import mic.app.gastosdiarios.dialogs.DialogCalculator;
import mic.app.gastosdiarios.dialogs.DialogCalendar;
import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.dialogs.datetime.time.TimePickerDialog;
import mic.app.gastosdiarios.fragments.FragmentAddExpense;

public final class FragmentAddExpenseListener implements OnSaveListener, DialogCalendar.OnUpdateDateListener, TimePickerDialog.OnTimeSetListener, DialogCalculator.OnUpdateResultListener {

    public final FragmentAddExpense fragment;

    public FragmentAddExpenseListener(FragmentAddExpense fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateResult(String result) {
        FragmentAddExpense.onResultUpdated(fragment, result);
    }

    @Override
    public void save() {
        FragmentAddExpense.onSaveClicked(fragment);
    }

    @Override
    public void onUpdateDate(String date) {
        FragmentAddExpense.onDateUpdated(fragment, date);
    }

    @Override
    public void onTimeSet(RadialPickerLayout layout, int hour, int minute, int second) {
        FragmentAddExpense.onTimeSelected(fragment, layout, hour, minute, second);
    }
}
