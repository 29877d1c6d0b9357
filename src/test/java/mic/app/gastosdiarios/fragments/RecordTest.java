/*
 * Robolectric tests that drive the add-expense, add-income and transfer fragments through their
 * widgets and dialogs, then read table_movements back to check what was saved, plus direct checks
 * of the calculator's expression evaluator. Each test first calls host, which also fills the
 * activity field that click, type and rows read, so host must come before any of them. Clicks go
 * through click, which waits before returning, and dialogs are reached as the latest one shown.
 * rows flattens each saved movement into one pipe-separated string, so a whole record can be
 * compared in a single assertion.
 */
package mic.app.gastosdiarios.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.Screens;
import mic.app.gastosdiarios.dialogs.DialogCalculator;
import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;
import mic.app.gastosdiarios.files.Database;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    /**
     * Set by host and read by every other helper, so it holds the activity of the fragment hosted
     * last.
     */
    private FragmentActivity activity;

    /**
     * commitNow adds the fragment to the content view synchronously, so its views can be found as
     * soon as this returns.
     */
    private <F extends Fragment> F host(F fragment) {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /**
     * Waits through Screens.idle after the click, so dialogs or saves started by the click are in
     * place before the test reads them.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        Screens.idle(100);
    }

    /**
     * Always the dialog Robolectric recorded last, so after a new dialog opens every call refers
     * to that one and no longer to the previous one.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * ORDER BY _id keeps rows in insertion order. Each row reads as
     * account|category|sign+amount|date time|date_idx|iso_code|detail|transfer|has picture. For
     * example, sign "-" and amount 12.5 give "-12.5", and the picture column becomes true when it
     * is non-empty.
     */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor even when an assertion inside the loop fails.
        try (Cursor c = new Database(activity).getCursor("SELECT * FROM table_movements ORDER BY _id")) {
            while (c.moveToNext()) {
                rows.add(c.getString(c.getColumnIndex("account")) + "|" + c.getString(c.getColumnIndex("category"))
                        + "|" + c.getString(c.getColumnIndex("sign")) + c.getDouble(c.getColumnIndex("amount"))
                        + "|" + c.getString(c.getColumnIndex("date")) + " " + c.getString(c.getColumnIndex("time"))
                        + "|" + c.getString(c.getColumnIndex("date_idx")) + "|" + c.getString(c.getColumnIndex("iso_code"))
                        + "|" + c.getString(c.getColumnIndex("detail")) + "|" + c.getInt(c.getColumnIndex("transfer"))
                        + "|" + !c.getString(c.getColumnIndex("picture")).isEmpty());
            }
        }
        return rows;
    }

    @Test
    public void expenseThroughCalculatorCalendarAndTimePicker() {
        host(new FragmentAddExpense());
        click(R.id.imageCalculator);
        ((EditText) dialog().findViewById(R.id.editExpression)).setText("12*3+4.5");
        dialog().findViewById(R.id.buttonOk).performClick();
        assertEquals("40.5", ((EditText) activity.findViewById(R.id.editAmount)).getText().toString());
        // Typing 12.50 replaces the calculated amount, so the stored amount is 12.5, not 40.5.
        type(R.id.editAmount, "12.50");
        ((Spinner) activity.findViewById(R.id.spinnerCategory)).setSelection(1);
        click(R.id.textDate);
        ((DatePicker) dialog().findViewById(R.id.datePicker)).updateDate(2026, 2, 5);
        dialog().findViewById(R.id.buttonOk).performClick();
        click(R.id.textTime);
        // The actual TimePicker is the first child of RadialPickerLayout.
        TimePicker timePicker = (TimePicker) ((RadialPickerLayout) dialog().findViewById(R.id.radialPicker)).getChildAt(0);
        timePicker.setHour(9);
        timePicker.setMinute(30);
        dialog().findViewById(R.id.buttonOk).performClick();
        Screens.idle(100);
        type(R.id.editDetail, "lunch");
        click(R.id.buttonSave);
        // date_idx 20260305093000 is the date and time digits joined; the untouched detail flag
        // gives 0 and no picture gives false.
        assertEquals(List.of("Personal|Health|-12.5|2026-03-05 09:30:00|20260305093000|USD|lunch|0|false"), rows());
        // A successful save clears the amount field, which is why the second save below has
        // nothing to store.
        assertEquals("", ((EditText) activity.findViewById(R.id.editAmount)).getText().toString());
        // Saving with an empty amount is refused with a toast and writes no second row.
        click(R.id.buttonSave);
        assertEquals("Type an amount", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows().size());
    }

    @Test
    public void incomeWithPictureUnlockedByVideo() throws Exception {
        host(new FragmentAddIncome());
        type(R.id.editAmount, "100");
        // The photo button first shows an offer dialog; choosing the video closes it, which is
        // checked before the gallery dialog is used.
        click(R.id.imagePhoto);
        Screens.idle(100);
        Dialog offer = dialog();
        offer.findViewById(R.id.textWatchVideo).performClick();
        Screens.idle(100);
        assertTrue(!offer.isShowing());
        // A real 4x4 PNG in the cache stands as the gallery pick, so the fragment has an actual
        // image to read from the returned URI.
        File image = new File(activity.getCacheDir(), "in.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        dialog().findViewById(R.id.buttonGallery).performClick();
        // The gallery button starts an activity for result; its request is answered with RESULT_OK
        // and the file's URI, as a picker would do.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        click(R.id.buttonSave);
        String row = rows().get(0);
        // With no category chosen the income is stored under Other, and the row ends with transfer
        // 0 and a picture present.
        assertTrue(row, row.startsWith("Personal|Other|+100.0|") && row.endsWith("|0|true"));
    }

    @Test
    public void transferWritesTwoRowsAndRefusesOneAccount() {
        ContentValues bank = new ContentValues();
        bank.put("name", "Bank");
        bank.put("iso_code", "EUR");
        // A second account, Bank, is inserted before hosting so the transfer fragment's account
        // spinners list it.
        new Database(androidx.test.core.app.ApplicationProvider.getApplicationContext())
                .getWritableDatabase().insert("table_accounts", null, bank);
        host(new FragmentTransfer());
        type(R.id.editAmount, "30");
        // Both spinners still point at the same account here, so the save is refused and no row is
        // written.
        click(R.id.buttonSave);
        assertEquals("Choose two different accounts", ShadowToast.getTextOfLatestToast());
        ((Spinner) activity.findViewById(R.id.spinnerAccountTo)).setSelection(1);
        click(R.id.buttonSave);
        List<String> rows = rows();
        assertEquals(2, rows.size());
        // The outgoing row: from Personal, -30, a 14-digit date_idx, an empty detail and transfer
        // flag 1.
        assertTrue(rows.get(0), rows.get(0).matches("Personal\\|Transfer\\|-30.0\\|\\S+ \\S+\\|\\d{14}\\|USD\\|\\|1\\|false"));
        // Field 4 after splitting on "|" is date_idx; both rows of one transfer share it.
        assertEquals(rows.get(0).split("\\|")[4], rows.get(1).split("\\|")[4]);
        assertTrue(rows.get(1), rows.get(1).startsWith("Bank|Transfer|+30.0|"));
    }

    @Test
    public void calculatorRules() {
        assertEquals("40.5", DialogCalculator.calculate("12*3+4.5"));
        // Evaluated with the usual precedence: 8/2 is 4, times 3 is 12, minus 1 is 11; whole
        // results carry no ".0".
        assertEquals("11", DialogCalculator.calculate("8/2*3-1"));
        // A leading minus and spaces are accepted, and so is a minus right after an operator, as
        // in 5*-2.
        assertEquals("-2", DialogCalculator.calculate("-5 + 3"));
        assertEquals("-10", DialogCalculator.calculate("5*-2"));
        // Results are rounded to two decimals (10/3 gives 3.33), and a comma is taken as the
        // decimal mark, so 1,5*2 is 3.
        assertEquals("3.33", DialogCalculator.calculate("10/3"));
        assertEquals("3", DialogCalculator.calculate("1,5*2"));
        // Null covers an empty text, a dangling or leading operator, division by zero, NaN,
        // exponent notation and a doubled decimal point.
        for (String wrong : new String[]{"", "2+", "*2", "1/0", "NaN", "1e3", "2..1"}) {
            assertNull(wrong, DialogCalculator.calculate(wrong));
        }
    }
}
