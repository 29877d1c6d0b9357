/*
 * Loads every row of table_cardviews in position order into three parallel lists (names, titles,
 * shown) and shows them as a list of checkboxes, each with an up button. Ticking a box writes
 * show_card for that row, found by name. The up button swaps a row with the one above it in all
 * three lists, then rewrites position for every row, so the table's order matches the lists. The
 * lists must stay index-aligned, because each row's listeners use their position to reach all
 * three.
 */
package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterCardViews;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.DialogActionClickListener;

/** Chooses which cards of table_cardviews the home screen shows, and in what order. */
public class ActivityCardViews extends AppCompatActivity {
    private Database database;
    /**
     * These names are the keys for the updates, one per row, in the same order as titles and
     * shown.
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Boolean> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_views);
        setTitle(R.string.title_card_views);
        database = new Database(this);
        Theme theme = new Theme(this, getWindow().getDecorView());
        theme.setLayoutMain(R.id.layoutMain);
        // Rows are read in position order, so list index i is the card's place on the home screen.
        try (Cursor cursor = database.getCursor("SELECT * FROM table_cardviews ORDER BY position")) {
            while (cursor.moveToNext()) {
                names.add(database.getString(cursor, "name"));
                titles.add(AdapterCardViews.getTitle(this, database.getString(cursor, "name")));
                shown.add(database.getBoolean(cursor, "show_card"));
            }
        }
        // R.id.checkShow is the text view the adapter fills, so each title becomes the checkbox's
        // own label.
        adapter = new ArrayAdapter<String>(this, R.layout.row_card_view, R.id.checkShow, titles) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                CheckBox checkShow = view.findViewById(R.id.checkShow);
                // The tick comes from shown and not from the recycled view, because convertView
                // may still carry another row's state.
                checkShow.setChecked(shown.get(position));
                // Listeners are set again on each bind, so a reused view acts on the row it now
                // shows.
                checkShow.setOnClickListener(v -> setShown(position, checkShow.isChecked()));
                view.findViewById(R.id.buttonUp).setOnClickListener(v -> moveUp(position));
                return view;
            }
        };
        ((ListView) findViewById(R.id.listCards)).setAdapter(adapter);
        findViewById(R.id.buttonHelp).setOnClickListener(this::showDialogHelp);
    }

    private void setShown(int position, boolean show) {
        shown.set(position, show);
        ContentValues values = new ContentValues();
        // The column is stored as 1 or 0.
        values.put("show_card", show ? 1 : 0);
        database.getWritableDatabase().update("table_cardviews", values, "name = ?",
                new String[]{names.get(position)});
    }

    private void moveUp(int position) {
        // The first card has nothing above it to swap with.
        if (position == 0) return;
        Collections.swap(names, position, position - 1);
        Collections.swap(titles, position, position - 1);
        Collections.swap(shown, position, position - 1);
        // Every row's position is rewritten, not just the two swapped ones. For names [a, b, c],
        // moveUp(2) gives [a, c, b] and stores a=0, c=1, b=2, which also closes any gaps in the
        // stored numbers.
        for (int i = 0; i < names.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("position", i);
            database.getWritableDatabase().update("table_cardviews", values, "name = ?",
                    new String[]{names.get(i)});
        }
        adapter.notifyDataSetChanged();
    }

    private void showDialogHelp(View view) {
        CustomDialog customDialog = new CustomDialog(this);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_information, true);
        customDialog.setTitleDialog(R.id.textLine1).setText(R.string.title_card_views);
        customDialog.setTextDialog(R.id.textLine2).setText(R.string.card_views_help);
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new DialogActionClickListener(dialog, 0));
    }
}
