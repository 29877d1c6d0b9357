/*
 * Manages table_categories for one sign at a time, "-" for expense and "+" for income.
 * runPostedAction reloads the current sign's rows, ordered by name, into listNames and listIcons,
 * which stay index-aligned with the list view so a tap opens that category's dialog. The category
 * dialog keeps the chosen icon name in the icon view's tag. Its OK button saves through
 * saveCategory, which on a rename carries the new name to records, automatic records and budgets,
 * and then posts a reload. Deleting goes through a confirm dialog and removes only the category
 * row.
 */
package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterGallerySectioned;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelIcon;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.IconFactory;
import mic.app.gastosdiarios.utils.RecyclerClick;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.CategoryClickListener;
import unnamed.DeferredRunnable;
import unnamed.DialogActionClickListener;

/** Categories of expense and income: add, rename, delete, and the icon of each from the gallery. */
public class ActivityEditCategories extends AppCompatActivity {
    private Database database;
    private CustomDialog customDialog;
    private ListView listView;
    private final List<String> listNames = new ArrayList<>();
    private final List<String> listIcons = new ArrayList<>();
    /**
     * This is the sign of the tab being shown; every query, insert and update here is filtered by
     * it.
     */
    private String sign = "-";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_categories);
        database = new Database(this);
        customDialog = new CustomDialog(this);
        Theme theme = new Theme(this, getWindow().getDecorView());
        theme.setLayoutMain(R.id.layoutMain);
        TextView textExpense = theme.setTextView(R.id.textExpense);
        TextView textIncome = theme.setTextView(R.id.textIncome);
        // Both tabs are given index 0; onTextSelectClick picks the sign from the view's id, not
        // from the index.
        textExpense.setOnClickListener(new CategoryClickListener(this, textExpense, 0));
        textIncome.setOnClickListener(new CategoryClickListener(this, textIncome, 0));
        theme.setButton(R.id.buttonAdd).setOnClickListener(v -> showCategory(null, null));
        listView = findViewById(R.id.listView);
        listView.setOnItemClickListener((parent, view, position, id) -> showCategory(listNames.get(position), listIcons.get(position)));
        // First load, for the default expense sign.
        runPostedAction(this);
    }

    // Lists the categories of the sign shown
    public static void runPostedAction(ActivityEditCategories target) {
        List<ModelImageText> list = new ArrayList<>();
        // The lists are cleared first, so a reload after a save or delete does not add to the old
        // rows.
        target.listNames.clear();
        target.listIcons.clear();
        // Rows are ordered by name, so position n in the list view is entry n of listNames and
        // listIcons.
        try (Cursor cursor = target.database.getWritableDatabase().rawQuery("SELECT name, icon_name FROM table_categories"
                + " WHERE sign = ? ORDER BY name", new String[]{target.sign})) {
            while (cursor.moveToNext()) {
                target.listNames.add(cursor.getString(0));
                target.listIcons.add(cursor.getString(1));
                list.add(new ModelImageText(target.getDrawable(cursor.getString(1)), cursor.getString(0), false));
            }
        }
        target.listView.setAdapter(new AdapterImageText(target, new Functions(target).isTablet(), list, false));
    }

    private int getDrawable(String iconName) {
        // getIdentifier gives 0 when no drawable has that name. A null name becomes the text
        // "null" and also gives 0, and setCompoundDrawablesWithIntrinsicBounds treats 0 as no
        // drawable.
        return getResources().getIdentifier(String.valueOf(iconName), "drawable", getPackageName());
    }

    // The expense or income tab
    public static void onTextSelectClick(ActivityEditCategories target, TextView textView, View view) {
        // Any view other than textIncome selects the expense sign.
        target.sign = textView.getId() == R.id.textIncome ? "+" : "-";
        runPostedAction(target);
    }

    // The icon of the category dialog, chosen from the gallery
    public static void onTextEditClick(ActivityEditCategories target, TextView textView, View view) {
        Dialog dialog = target.customDialog.buildDialog(R.layout.dialog_icon_gallery, true);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        // The gallery shows five icons per row.
        recyclerView.setLayoutManager(new GridLayoutManager(target, 5));
        AdapterGallerySectioned adapter = new AdapterGallerySectioned(target,
                new IconFactory(target).getListSections(), recyclerView);
        recyclerView.setAdapter(adapter);
        new RecyclerClick(recyclerView, position -> {
            ModelIcon icon = adapter.getItem(position);
            // Section headers are items in the adapter too; tapping one does nothing and leaves
            // the gallery open.
            if (icon.getName().equals("header")) return;
            target.setIcon(textView, icon.getName());
            dialog.dismiss();
        });
        target.customDialog.setButtonDialog(R.id.buttonStore).setOnClickListener(new DialogActionClickListener(dialog, 6));
        target.customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(new DialogActionClickListener(dialog, 5));
    }

    private void setIcon(TextView textIcon, String iconName) {
        // The tag holds the chosen name so the OK button can read it back; the drawable shown
        // can't be turned back into a name.
        textIcon.setTag(iconName);
        textIcon.setCompoundDrawablesWithIntrinsicBounds(getDrawable(iconName), 0, 0, 0);
    }

    /** The dialog of a new category (name null) or of one to rename, change or delete. */
    private void showCategory(String name, String iconName) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_edit_category, true);
        EditText editName = dialog.findViewById(R.id.editName);
        editName.setText(name);
        TextView textIcon = customDialog.setTextDialog(R.id.textIcon);
        // A new category starts with the cat_other icon.
        setIcon(textIcon, iconName == null ? "cat_other" : iconName);
        textIcon.setOnClickListener(new CategoryClickListener(this, textIcon, 1));
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new DialogActionClickListener(dialog, 3));
        Button buttonDelete = customDialog.setButtonDialog(R.id.buttonDelete);
        // A new category has nothing to delete, so the button is hidden.
        buttonDelete.setVisibility(name == null ? View.GONE : View.VISIBLE);
        buttonDelete.setOnClickListener(v -> confirmDelete(dialog, name));
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            String newName = editName.getText().toString().trim();
            // The name is trimmed first, so a blank name or one of only spaces shows a message and
            // leaves the dialog open.
            if (newName.isEmpty()) {
                showMessage(R.string.category_name_empty);
                return;
            }
            saveCategory(name, newName, (String) textIcon.getTag());
            dialog.dismiss();
            listView.post(new DeferredRunnable(this, 2));
        });
    }

    /** Adds the category, or renames it here and on its records, budgets and automatic records. */
    private void saveCategory(String name, String newName, String iconName) {
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", newName);
        values.put("icon_name", iconName);
        // A new row gets the sign of the current tab; the rename path below keeps the old sign.
        if (name == null) {
            values.put("sign", sign);
            db.insert("table_categories", null, values);
            return;
        }
        // args pairs the old name with the current sign, so a category of the same name under the
        // other sign is left alone in categories, records and automatic records.
        String[] args = {name, sign};
        // The update also writes icon_name, so pressing OK with an unchanged name just changes the
        // icon.
        db.update("table_categories", values, "name = ? AND sign = ?", args);
        ContentValues category = new ContentValues();
        category.put("category", newName);
        db.update("table_movements", category, "category = ? AND sign = ?", args);
        db.update("table_automatics", category, "category = ? AND sign = ?", args);
        // table_budgets is matched on the name alone, without the sign.
        db.update("table_budgets", category, "category = ?", new String[]{name});
    }

    private void confirmDelete(Dialog dialogCategory, String name) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        customDialog.setTextDialog(R.id.textBody).setText(getString(R.string.category_delete, name));
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new DialogActionClickListener(dialog, 4));
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            // Only the category row is removed; records, automatic records and budgets keep the
            // name as text.
            database.getWritableDatabase().delete("table_categories", "name = ? AND sign = ?", new String[]{name, sign});
            dialog.dismiss();
            // Both dialogs close: the confirm dialog and the category dialog under it.
            dialogCategory.dismiss();
            listView.post(new DeferredRunnable(this, 2));
        });
    }

    private void showMessage(int message) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_information, true);
        customDialog.setTitleDialog(R.id.textLine1).setText(R.string.title_categories);
        customDialog.setTextDialog(R.id.textLine2).setText(message);
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new DialogActionClickListener(dialog, 7));
    }

    // The gallery's button to the icon store
    public static void openIconStore(Dialog dialog, View view) {
        // The dialog's own context starts the store, so this static handler needs no activity
        // reference.
        dialog.getContext().startActivity(new Intent(dialog.getContext(), ActivityStore.class));
        dialog.dismiss();
    }
}
