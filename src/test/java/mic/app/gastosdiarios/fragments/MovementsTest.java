/*
 * Robolectric tests of the movements list and its row menu: order and format of rows, the sign
 * filter, editing, deleting, opening a record's photo, and the adapter that mixes ad rows among
 * records. Package-visible helpers insert a movement the way the recording screens write it, host
 * any fragment in a bare FragmentActivity and read an amount back by category; HomeTest and
 * FrequentRecordsTest call them too. hostMovements keeps its controller in a field so a test can
 * pause and resume the same activity to force a reload.
 */
package mic.app.gastosdiarios.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.Screens;
import mic.app.gastosdiarios.activities.ActivityEditRecords;
import mic.app.gastosdiarios.activities.ActivityShowPhotos;
import mic.app.gastosdiarios.adapters.AdapterMovements;
import mic.app.gastosdiarios.adapters.AdapterMovementsAds;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;

@RunWith(RobolectricTestRunner.class)
public class MovementsTest {
    private final Database database = new Database(RuntimeEnvironment.getApplication());
    /**
     * Set by hostMovements; the edit test pauses and resumes it so the list shows the saved
     * amount.
     */
    private ActivityController<FragmentActivity> controller;

    /** A record as the recording screens write it. */
    static void insert(Database database, String sign, String category, double amount, String date, String time) {
        ContentValues values = new ContentValues();
        values.put("account", "Personal");
        values.put("category", category);
        values.put("sign", sign);
        values.put("amount", amount);
        values.put("date", date);
        values.put("time", time);
        // date_idx comes from Database.getUniqueDateIdx for this date and time, and the amount is
        // stored as a number.
        values.put("date_idx", database.getUniqueDateIdx(date, time));
        values.put("transfer", 0);
        values.put("iso_code", "USD");
        database.getWritableDatabase().insert("table_movements", null, values);
    }

    /**
     * Sets up the activity, adds the fragment to the content view at once with commitNow, then
     * runs pending work so the fragment's views are filled; the controller stays usable for
     * lifecycle steps afterwards.
     */
    static FragmentActivity host(ActivityController<FragmentActivity> controller, Fragment fragment) {
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        Screens.idle(100);
        return controller.get();
    }

    private FragmentActivity hostMovements() {
        controller = Robolectric.buildActivity(FragmentActivity.class);
        return host(controller, new FragmentMovements());
    }

    /**
     * Opens the menu of the first row and clicks item action: 0 edits, 1 asks to delete, 2 shows
     * the photo, as the tests use them; returns the latest dialog, which for deleting is the
     * confirmation.
     */
    private Dialog openMenuOfFirstRow(FragmentActivity activity, int action) {
        ListView list = activity.findViewById(R.id.listMovements);
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        menu.performItemClick(null, action, action);
        Screens.idle(100);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Amount of the first movement in the category, or -1 when there is none, which the delete
     * test uses to show the row is gone.
     */
    static double amountOf(Database database, String category) {
        try (Cursor cursor = database.getWritableDatabase().rawQuery(
                "SELECT amount FROM table_movements WHERE category = ?", new String[]{category})) {
            return cursor.moveToFirst() ? cursor.getDouble(0) : -1;
        }
    }

    @Test
    public void listsEveryRecordNewestFirstWithAmountSignAndDate() {
        insert(database, "-", "Food", 30, "2026-01-05", "10:00:00");
        insert(database, "-", "Transport", 20, "2026-01-06", "09:00:00");
        insert(database, "-", "Home", 12.5, "2026-01-07", "08:00:00");
        insert(database, "+", "Salary", 100, "2026-01-08", "07:00:00");
        FragmentActivity activity = hostMovements();
        ListView list = activity.findViewById(R.id.listMovements);
        assertEquals(4, list.getAdapter().getCount());
        // Expected rows run newest first by date, 01-08, 01-07, 01-06, 01-05, with two decimals
        // even for 12.5.
        String[][] rows = {{"Salary", "$100.00"}, {"Home", "$12.50"}, {"Transport", "$20.00"}, {"Food", "$30.00"}};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(rows[i][0], text(row, R.id.textCategory));
            assertEquals(rows[i][1], text(row, R.id.textAmount));
            // Only the income row, first in the list, carries the income drawable; index 2 of
            // getCompoundDrawables is the right-hand one.
            int sign = i == 0 ? R.drawable.sign_xsmall_income : R.drawable.sign_xsmall_expense;
            TextView amount = row.findViewById(R.id.textAmount);
            assertEquals(sign, shadowOf(amount.getCompoundDrawables()[2]).getCreatedFromResId());
        }
        // The date line joins the long date and the display time with ", ".
        Functions functions = new Functions(activity);
        assertEquals(functions.getCompleteDate("2026-01-08") + ", " + functions.getTimeToDisplay("07:00:00"),
                text(list.getAdapter().getView(0, null, list), R.id.textDate));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void filterPopupShowsOnlyIncomes() {
        insert(database, "-", "Food", 30, "2026-01-05", "10:00:00");
        insert(database, "+", "Salary", 100, "2026-01-08", "07:00:00");
        FragmentActivity activity = hostMovements();
        activity.findViewById(R.id.buttonFilter).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, 2, 2);
        Screens.idle(100);
        assertFalse(popup.isShowing());
        assertEquals(1, ((ListView) activity.findViewById(R.id.listMovements)).getAdapter().getCount());
        assertTrue(Screens.texts(activity).contains("Salary"));
    }

    @Test
    public void editingARecordChangesItsAmountInTheDatabaseAndTheList() {
        insert(database, "-", "Food", 30, "2026-01-05", "10:00:00");
        FragmentActivity activity = hostMovements();
        openMenuOfFirstRow(activity, 0);
        // Screens.follow gives the activity the menu item started, here the edit screen.
        ActivityEditRecords edit = (ActivityEditRecords) Screens.follow(activity);
        ((EditText) edit.findViewById(R.id.editAmount)).setText("45.5");
        edit.findViewById(R.id.buttonSave).performClick();
        Screens.idle(100);
        assertTrue(edit.isFinishing());
        assertEquals(45.5, amountOf(database, "Food"), 0);
        // Pausing and resuming the host reloads the list so the edited $45.50 appears.
        controller.pause().resume();
        Screens.idle(100);
        assertTrue(Screens.texts(activity).contains("$45.50"));
    }

    @Test
    public void deletingARecordAsksFirstThenRemovesIt() {
        insert(database, "-", "Food", 30, "2026-01-05", "10:00:00");
        insert(database, "-", "Transport", 20, "2026-01-06", "09:00:00");
        FragmentActivity activity = hostMovements();
        Dialog confirm = openMenuOfFirstRow(activity, 1);
        // The first row is the newer Transport record; the confirmation names it, and the record
        // stays until OK.
        assertTrue(((TextView) confirm.findViewById(R.id.textBody)).getText().toString().contains("Transport"));
        assertEquals(20, amountOf(database, "Transport"), 0);
        confirm.findViewById(R.id.buttonOk).performClick();
        Screens.idle(100);
        assertEquals(-1, amountOf(database, "Transport"), 0);
        assertEquals(1, ((ListView) activity.findViewById(R.id.listMovements)).getAdapter().getCount());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aRecordsPhotoOpensFromItsMenuAndCloses() throws Exception {
        insert(database, "-", "Food", 30, "2026-01-05", "10:00:00");
        ContentValues picture = new ContentValues();
        picture.put("picture", "1.jpg");
        // Every movement gets the picture 1.jpg, and a 4×4 JPEG with that name is written under
        // files/photos for the photo screen to load.
        database.getWritableDatabase().update("table_movements", picture, null, null);
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photos");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "1.jpg"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FragmentActivity activity = hostMovements();
        openMenuOfFirstRow(activity, 2);
        ActivityShowPhotos photos = (ActivityShowPhotos) Screens.follow(activity);
        assertNotNull(((ImageView) photos.findViewById(R.id.imagePhoto)).getDrawable());
        photos.findViewById(R.id.buttonClose).performClick();
        assertTrue(photos.isFinishing());
    }

    @Test
    public void recycledRowShowsItsIconAgainAndAdRowsAreSkippedInTheRowLookup() {
        // One record whose category shows no icon, then 16 Food records with amounts 0 to 15, 17
        // rows in all in id order.
        insert(database, "-", "No icon", 1, "2026-01-01", "10:00:00");
        for (int i = 0; i < 16; i++) insert(database, "-", "Food", i, "2026-01-02", "10:00:00");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Cursor cursor = database.getCursor("SELECT * FROM table_movements ORDER BY _id");
        Functions functions = new Functions(activity);
        // The adapter is given one ad view; with it the adapter reports one extra row among the
        // records.
        AdapterMovements adapter = new AdapterMovementsAds(activity, cursor, database, functions,
                new Currency(activity), 1, true, Collections.singletonList(new AdView(activity)));
        FrameLayout parent = new FrameLayout(activity);
        // Row 0 has no category icon, so its image is invisible; reusing that view for row 1 must
        // make the image visible again.
        View row = adapter.getView(0, null, parent);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.imageCategory).getVisibility());
        adapter.getView(1, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imageCategory).getVisibility());
        // 17 records plus one ad row give 18; position 15 is the ad and returns null, while
        // position 16 returns the cursor on the row whose first column is 16, one record back.
        assertEquals(18, adapter.getCount());
        assertNull(adapter.getItem(15));
        assertEquals(16, ((Cursor) adapter.getItem(16)).getLong(0));
    }
}
