/*
 * Offers a menu for one movement record and carries out the choice. The constructor copies the id,
 * a label of category and formatted amount, and the photo name from the cursor, so the cursor can
 * move on afterwards. showMenu lists edit and delete, plus show photo only when there is a photo.
 * The picked position starts the editing screen or the photo screen, or opens a confirmation.
 * Confirming posts a task to the main looper, and runTask deletes the row by id and then calls
 * onChange.
 */
package mic.app.gastosdiarios.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityEditRecords;
import mic.app.gastosdiarios.activities.ActivityShowPhotos;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelImageText;
import unnamed.FragmentItemClickDispatcher;
import unnamed.TaskDispatcher;

/**
 * The actions of one record of table_movements: edit it, delete it after a confirmation, or show
 * its photo when it has one.
 */
public class MenuRecords {
    /**
     * The menu rows sit at these positions: edit is 0, delete 1 and show photo 2. Position 2
     * exists only when the record has a picture.
     */
    private static final int MENU_EDIT = 0;
    private static final int MENU_PHOTO = 2;

    private final Activity activity;
    private final Database database;
    private final Runnable onChange;
    private final CustomDialog customDialog;
    private final long idRecord;
    private final String title;
    private final String picture;

    /** The cursor stands on the record; onChange runs once the record is deleted. */
    public MenuRecords(Activity activity, Database database, Cursor cursor, Runnable onChange) {
        this.activity = activity;
        this.database = database;
        this.onChange = onChange;
        customDialog = new CustomDialog(activity);
        // getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no _id column.
        idRecord = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        Currency currency = new Currency(activity);
        // The amount is formatted in the currency of the record's own account, looked up by its
        // ISO code.
        currency.setIsoCode(database.getISOCodeFromAccount(database.getString(cursor, "account")));
        // The label goes into the delete question, so the user sees which record is meant.
        title = database.getString(cursor, "category") + " "
                + currency.format(database.getDouble(cursor, "amount"));
        picture = database.getString(cursor, "picture");
    }

    public void showMenu() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        List<ModelImageText> items = new ArrayList<>(Arrays.asList(
                new ModelImageText(R.drawable.pixel, R.string.menu_edit_record, false),
                new ModelImageText(R.drawable.pixel, R.string.menu_delete_record, false)));
        if (!picture.isEmpty()) {
            items.add(new ModelImageText(R.drawable.pixel, R.string.menu_show_photo, false));
        }
        listView.setAdapter(new AdapterImageText(activity, false, items, false));
        listView.setOnItemClickListener(new FragmentItemClickDispatcher(6, this, dialog));
    }

    // FragmentItemClickDispatcher default: an action of the menu was picked.
    public static void onDialogItemClick(MenuRecords target, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        // The menu closes before any action, so it is not left behind the next screen or the
        // confirmation.
        dialog.dismiss();
        if (position == MENU_EDIT) {
            Intent intent = new Intent(target.activity, ActivityEditRecords.class);
            target.activity.startActivity(intent.putExtra(ActivityEditRecords.EXTRA_ID, target.idRecord));
        } else if (position == MENU_PHOTO) {
            target.activity.startActivity(new Intent(target.activity, ActivityShowPhotos.class).putExtra("picture", target.picture));
        } else {
            target.showDialogDelete();
        }
    }

    private void showDialogDelete() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        customDialog.setTextDialog(R.id.textBody).setText(activity.getString(
                R.string.question_delete_record, title));
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            // The confirmation is dismissed first and the task posted afterwards. The task
            // therefore runs on the main thread once this click handler has returned.
            dialog.dismiss();
            new Handler(Looper.getMainLooper()).post(new TaskDispatcher(this, 4));
        });
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(v -> dialog.dismiss());
    }

    // Deletes the record once its dialog has closed, then refreshes the list.
    public static void runTask(MenuRecords target) {
        // The row is deleted by the bound _id argument. The count of rows removed is not checked,
        // so onChange runs even if no row matched.
        target.database.getWritableDatabase().delete("table_movements", "_id = ?",
                new String[]{String.valueOf(target.idRecord)});
        target.onChange.run();
    }
}
