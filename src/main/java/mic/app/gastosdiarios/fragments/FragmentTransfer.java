/*
 * Reuses the expense entry form to record a transfer between two accounts. The view built by the
 * parent gets a second account spinner, and a save checks the amount and the two accounts before
 * writing one outgoing and one incoming row with the same category, detail and date index. The
 * static handle and play methods let callback and dispatcher objects built with this fragment
 * reach its instance and private methods.
 */
package mic.app.gastosdiarios.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.daimajia.androidanimations.library.Techniques;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import unnamed.RunnableDispatcher;
import unnamed.TransferCallbacks;

/** Moves an amount from one account to another: two rows marked as a transfer. */
public class FragmentTransfer extends FragmentAddExpense {
    private Spinner spinnerAccountTo;

    /**
     * Supplies the transfer layout in place of the parent's, so that layout must hold the view
     * with id spinnerAccountTo.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_transfer;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The destination spinner is filled from the same account list as the source, so either
        // one can hold any account.
        spinnerAccountTo = view.findViewById(R.id.spinnerAccountTo);
        spinnerAccountTo.setAdapter(getAdapter(database.getListAccounts()));
        return view;
    }

    @Override
    protected void register(View view) {
        setListener(view, new TransferCallbacks(this));
    }

    /** Both rows share the date_idx of their date and time, as ActivityUpdateDateIdx sets it. */
    private void saveTransfer() {
        double amount = getAmount();
        String from = (String) spinnerAccount.getSelectedItem();
        String to = (String) spinnerAccountTo.getSelectedItem();
        // Both checks return before any insert, so a rejected transfer writes neither row.
        if (amount == 0) {
            showMessage(R.string.record_amount_empty);
            return;
        }
        if (from.equals(to)) {
            showMessage(R.string.record_same_account);
            return;
        }
        String category = getString(R.string.record_transfer);
        String dateIdx = functions.getDateIdx(date, time);
        // The source row gets the minus sign and the destination the plus sign for the same
        // amount, so the pair nets to zero across accounts.
        insert(from, category, "-", amount, getDetail(), dateIdx, 1);
        insert(to, category, "+", amount, getDetail(), dateIdx, 1);
        saved();
    }

    @Override
    protected Runnable getAnimation() {
        return new RunnableDispatcher(2, this, Techniques.Pulse);
    }

    // Plays the saved animation
    public static void playAnimation(FragmentTransfer target, Techniques technique) {
        target.animate(technique);
    }

    public static void handleDateUpdate(FragmentTransfer target, String date) {
        target.setDate(date);
    }

    public static void handleCalculatorResult(FragmentTransfer target, String result) {
        target.setAmount(result);
    }

    /**
     * The only way from outside the class to the private save.
     */
    public static void handleSave(FragmentTransfer target) {
        target.saveTransfer();
    }

    public static void handleTimeSet(FragmentTransfer target, RadialPickerLayout layout, int hour, int minute, int second) {
        onTimeSelected(target, layout, hour, minute, second);
    }
}
