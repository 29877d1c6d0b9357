/*
 * Robolectric tests of the settings list and what its choices change elsewhere: currency format on
 * movement amounts, hidden transfers, themes, floating-button shortcuts and language, plus adding
 * and renaming categories and the icon gallery. A setting is changed through FragmentSettings or
 * its own screen, then a freshly built screen such as FragmentMovements or ActivityMain is checked
 * for the effect. host, clickRow and clickDialogItem are package-visible and shared with
 * SettingsScreensTest.
 */
package mic.app.gastosdiarios.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Locale;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.Screens;
import mic.app.gastosdiarios.activities.ActivityEditCategories;
import mic.app.gastosdiarios.activities.ActivityMain;
import mic.app.gastosdiarios.adapters.AdapterMovements;
import mic.app.gastosdiarios.adapters.AdapterSettings;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.IconFactory;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Hosts the fragment in a plain activity's content view, as a container of ActivityMain would. */
    static AppCompatActivity host(Fragment fragment) {
        // Unlike the report tests' host, this uses an AppCompatActivity and waits after the
        // commit, so the settings RecyclerView has laid out its rows before clickRow runs.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Screens.idle(100);
        return activity;
    }

    static void clickRow(AppCompatActivity activity, int index) {
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition returns null for a position that is not bound, so the
        // list is scrolled and allowed to settle before the holder is fetched.
        recyclerView.scrollToPosition(index);
        Screens.idle(100);
        recyclerView.findViewHolderForAdapterPosition(index).itemView.performClick();
        Screens.idle(100);
    }

    static void clickDialogItem(int position) {
        ListView listView = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // populateItems lays out the dialog's rows, so getChildAt(position) returns a real row
        // view.
        shadowOf(listView).populateItems();
        listView.performItemClick(listView.getChildAt(position), position, position);
        Screens.idle(100);
    }

    @Test
    public void settingsListsItsEntriesAndOpensCategories() {
        AppCompatActivity activity = host(new FragmentSettings());
        assertTrue(Screens.texts(activity).contains("Categories"));
        clickRow(activity, AdapterSettings.CATEGORIES);
        assertEquals(ActivityEditCategories.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void currencyFormatChangesTheMovementsList() {
        Database database = new Database(RuntimeEnvironment.getApplication());
        ContentValues movement = new ContentValues();
        // The movement goes on the first listed account with amount 1234.6, which is formatted
        // again at the end.
        movement.put("account", database.getListAccounts().get(0));
        movement.put("category", "Food");
        movement.put("sign", "-");
        movement.put("amount", 1234.6);
        movement.put("date", "2025-01-02");
        movement.put("time", "10:00:00");
        database.getWritableDatabase().insert("table_movements", null, movement);
        AppCompatActivity activity = host(new FragmentCurrencyFormat());
        activity.findViewById(R.id.textCurrency).performClick();
        clickDialogItem(11);   // JPY, which has no decimals of its own
        // Picking this currency resets decimals to 0 on its own.
        assertEquals("Decimals: 0", ((TextView) activity.findViewById(R.id.textDecimals)).getText().toString());
        activity.findViewById(R.id.textDecimals).performClick();
        clickDialogItem(0);
        activity.findViewById(R.id.textGroupingSeparator).performClick();
        clickDialogItem(1);
        activity.findViewById(R.id.textDecimalSeparator).performClick();
        clickDialogItem(1);
        // The later choices make "." the grouping separator, as the example shows.
        assertEquals("¥1.234.568", ((TextView) activity.findViewById(R.id.textExample)).getText().toString());

        Cursor cursor = database.getCursor("SELECT * FROM table_movements");
        // The adapter is built directly on a cursor over every movement, so its first row is the
        // one inserted above.
        AdapterMovements adapter = new AdapterMovements(activity, cursor, database,
                new Functions(activity), new Currency(activity), 0, true);
        View row = adapter.getView(0, null, new ListView(activity));
        // With 0 decimals, 1234.6 rounds to 1235 and takes the "." grouping: ¥1.235.
        assertEquals("¥1.235", ((TextView) row.findViewById(R.id.textAmount)).getText().toString());
    }

    @Test
    public void hiddenTransfersLeaveTheMovementsList() {
        Database database = new Database(RuntimeEnvironment.getApplication());
        MovementsTest.insert(database, "-", "Food", 30, "2026-01-05", "10:00:00");
        MovementsTest.insert(database, "-", "Transfer", 20, "2026-01-06", "09:00:00");
        // Only the Transfer row is flagged as a transfer, so the two rows differ in that flag
        // alone.
        database.getWritableDatabase().execSQL("UPDATE table_movements SET transfer = 1 WHERE category = 'Transfer'");
        AppCompatActivity activity = host(new FragmentSettings());
        clickRow(activity, AdapterSettings.TRANSFERS);
        // After item 1 of the transfers dialog, the freshly hosted movements list shows 1 row
        // instead of 2.
        clickDialogItem(1);
        ListView list = host(new FragmentMovements()).findViewById(R.id.listMovements);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void darkThemeColoursTheMovementsAndLightBringsThemBack() {
        MovementsTest.insert(new Database(RuntimeEnvironment.getApplication()), "-", "Food", 30, "2026-01-05", "10:00:00");
        // Indexed by choice, so choice 1 expects the dark text colour and choice 0 the light one.
        int[] texts = {R.color.theme_text, R.color.theme_dark_text};
        // Dark first, then light, so the second pass checks the colour comes back; each pass hosts
        // new settings and movements screens so the colour read follows the choice just saved.
        for (int choice : new int[]{1, 0}) {
            clickRow(host(new FragmentSettings()), AdapterSettings.THEMES);
            clickDialogItem(choice);
            ListView list = host(new FragmentMovements()).findViewById(R.id.listMovements);
            TextView category = list.getAdapter().getView(0, null, list).findViewById(R.id.textCategory);
            assertEquals(list.getContext().getColor(texts[choice]), category.getCurrentTextColor());
        }
    }

    @Test
    public void shortcutsSwitchedOffLeaveTheFloatingButtonsMenu() {
        clickRow(host(new FragmentSettings()), AdapterSettings.FLOATING_BUTTON);
        // Item 0 is clicked twice, so it ends as it started.
        for (int position : new int[]{2, 0, 1, 0}) clickDialogItem(position);   // the last one on, income, stays on
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.floatingButton).performClick();
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertTrue(menu.findItem(R.id.addExpense).isVisible() && menu.findItem(R.id.addIncome).isVisible());
        assertFalse(menu.findItem(R.id.addTransfer).isVisible());
    }

    @Test
    public void aboutShowsTheVersionAndSpanishIsAppliedUnderTheSameTitle() {
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        AppCompatActivity activity = controller.get();
        ((NavigationView) activity.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(R.id.navSettings, 0);
        Screens.idle(100);
        clickRow(activity, AdapterSettings.ABOUT);
        assertEquals("Version 3.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textLine2)).getText().toString());
        clickRow(activity, AdapterSettings.LANGUAGES);
        clickDialogItem(1);
        // After Spanish is chosen the title read from the controller is still "Settings", while
        // the stored language, the default locale and the app's strings become Spanish.
        assertEquals("Settings", controller.get().getSupportActionBar().getTitle().toString());
        assertEquals("es", new Functions(activity).getSharedPreferences().getString("application_language", ""));
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("spanish", RuntimeEnvironment.getApplication().getString(R.string.language));
        // Locale.setDefault is global to the JVM, so it is set back to US for the tests that
        // follow.
        Locale.setDefault(Locale.US);
    }

    private static String categoryOf(Database database, String sql) {
        try (Cursor cursor = database.getCursor(sql)) {
            // First column of the first row, or null when the query returns nothing.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void petsIsAddedWithItsIconAndRenamedOnItsRecords() {
        ActivityEditCategories activity = Robolectric.buildActivity(ActivityEditCategories.class).setup().get();
        Database database = new Database(activity);
        activity.findViewById(R.id.buttonAdd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editName)).setText("Pets");
        dialog.findViewById(R.id.textIcon).performClick();
        RecyclerView gallery = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        Screens.idle(100);
        gallery.findViewHolderForAdapterPosition(4).itemView.performClick();   // header, then the 4th basic icon
        dialog.findViewById(R.id.buttonOk).performClick();
        Screens.idle(100);
        // The chosen icon is stored by name, and getCategoryIcon maps it back to its drawable for
        // an expense in Personal.
        assertEquals("cat_health", categoryOf(database, "SELECT icon_name FROM table_categories WHERE name = 'Pets' AND sign = '-'"));
        assertEquals(R.drawable.cat_health, database.getCategoryIcon("Pets", "-", "Personal", false));

        // A movement on Pets is written directly, so the rename below can be seen to carry over to
        // existing records.
        database.getWritableDatabase().execSQL("INSERT INTO table_movements (account, category, sign, amount) VALUES ('Personal', 'Pets', '-', 5)");
        ListView listView = activity.findViewById(R.id.listView);
        int position = 0;
        while (!"Pets".equals(((ModelImageText) listView.getItemAtPosition(position)).getText())) position++;
        listView.performItemClick(null, position, position);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editName)).setText("Animals");
        dialog.findViewById(R.id.buttonOk).performClick();
        // Renaming updates the category on the movement and leaves no Pets row in
        // table_categories.
        assertEquals("Animals", categoryOf(database, "SELECT category FROM table_movements"));
        assertEquals(null, categoryOf(database, "SELECT name FROM table_categories WHERE name = 'Pets'"));
    }

    @Test
    public void galleryHoldsTheIconsOfOwnedPacksOnly() {
        IconFactory factory = new IconFactory(RuntimeEnvironment.getApplication());
        // Only one section exists before any pack is owned.
        assertEquals(1, factory.getListSections().size());
        // Setting this preference makes the streaming pack count as purchased; the same factory
        // reads it afterwards, so ownership is read when asked for, not fixed when the factory is
        // built.
        new Functions(RuntimeEnvironment.getApplication()).getSharedPreferences().edit().putBoolean("pack_icon_streaming", true).commit();
        assertTrue(factory.getListIconPack().get(1).isPurchased());
        assertEquals("streaming_tv", factory.getListSections().get(1).list.get(0).getName());
    }

    @Test
    public void emptyCategoryNameIsRefused() {
        ActivityEditCategories activity = Robolectric.buildActivity(ActivityEditCategories.class).setup().get();
        // The row count is taken before the attempt, so the check below shows nothing was
        // inserted.
        int count = new Database(activity).getCount("table_categories", "n");
        activity.findViewById(R.id.buttonAdd).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editName)).setText("  ");
        dialog.findViewById(R.id.buttonOk).performClick();
        assertEquals(count, new Database(activity).getCount("table_categories", "n"));
        // The name dialog stays open, and a newer dialog has been shown above it.
        assertTrue(dialog.isShowing());
        assertNotEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
