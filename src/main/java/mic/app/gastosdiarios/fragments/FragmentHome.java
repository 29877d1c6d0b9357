/*
 * Shows the home screen: a list of cards whose adapter gets the date range of the chosen period, a
 * button that picks the period and a button to the card settings screen. The period is an index
 * into PERIODS, kept in the preferences under PERIOD_KEY; loadCards reads it on every resume and
 * after each pick, turns it into start and end dates and passes them to the adapter. When
 * table_movements is empty at creation and the device holds backups, a dialog offers to restore
 * the first file of the backup list, and the cards are reloaded afterwards. An interstitial is
 * requested when the view is created and shown when the fragment is being removed.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityCardViews;
import mic.app.gastosdiarios.adapters.AdapterCardViews;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.ads_next_gen.InterstitialManager;
import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.FragmentItemClickDispatcher;
import unnamed.ConfirmClickListener;

/**
 * The first screen: the cards of table_cardviews over a period picked in a popup. With no records
 * and backups on the device, it offers to restore the newest one.
 */
public class FragmentHome extends Fragment {
    /**
     * Labels by period index: 0 today, 1 week, 2 month, 3 year, 4 all; the popup stores positions
     * in this order, so stored values stay within 0 to 4.
     */
    private static final int[] PERIODS = {R.string.period_today, R.string.period_week,
            R.string.period_month, R.string.period_year, R.string.period_all};
    private static final String PERIOD_KEY = "home_period";
    private static final int PERIOD_MONTH = 2;
    private static final int PERIOD_ALL = 4;

    private Database database;
    private Functions functions;
    private AdapterCardViews adapter;
    private Button buttonPeriod;
    private InterstitialManager interstitialManager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        database = new Database(requireContext());
        functions = new Functions(requireContext());
        Theme theme = new Theme(requireContext(), view);
        theme.setLayoutMain(R.id.layoutMain);
        buttonPeriod = view.findViewById(R.id.buttonPeriod);
        buttonPeriod.setOnClickListener(this::showPopupPeriod);
        view.findViewById(R.id.buttonCards).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), ActivityCardViews.class)));
        RecyclerView recyclerCards = view.findViewById(R.id.recyclerCards);
        recyclerCards.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new AdapterCardViews(requireContext(), database);
        recyclerCards.setAdapter(adapter);
        if (database.isTableEmpty("table_movements")) {
            showDialogRestore();
        }
        interstitialManager = new InterstitialManager(requireActivity());
        interstitialManager.requestNewInterstitial();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCards();
    }

    // leaving home for another screen of the main window
    @Override
    public void onPause() {
        super.onPause();
        // isRemoving is true only while the fragment is being taken out, not when the app just
        // goes to the background, so the ad is not shown on every pause.
        if (isRemoving()) interstitialManager.showInterstitial();
    }

    private void loadCards() {
        // Month is the default until the user picks a period.
        int period = functions.getSharedPreferences().getInt(PERIOD_KEY, PERIOD_MONTH);
        buttonPeriod.setText(PERIODS[period]);
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        // Today (0) changes neither calendar, so from and to both format to the current date.
        if (period == 1) {
            // Week: from moves to the locale's first day of this week and to is six days later;
            // with Sunday first and today Wednesday the 10th, the range runs from Sunday the 7th
            // to Saturday the 13th.
            from.set(Calendar.DAY_OF_WEEK, from.getFirstDayOfWeek());
            to.setTime(from.getTime());
            to.add(Calendar.DAY_OF_MONTH, 6);
        } else if (period == PERIOD_MONTH) {
            // Month: from the 1st to the last day of the current month, for example the 29th in
            // February of a leap year.
            from.set(Calendar.DAY_OF_MONTH, 1);
            to.set(Calendar.DAY_OF_MONTH, to.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else if (period == 3) {
            // Year: from day 1 to day 365, or to day 366 in a leap year.
            from.set(Calendar.DAY_OF_YEAR, 1);
            to.set(Calendar.DAY_OF_YEAR, to.getActualMaximum(Calendar.DAY_OF_YEAR));
        }
        SimpleDateFormat format = new SimpleDateFormat(Functions.DATE_FORMAT, Locale.US);
        // For all (4), the adapter gets an empty string and "9999" as the bounds instead of
        // formatted dates.
        adapter.setPeriod(period == PERIOD_ALL ? "" : format.format(from.getTime()),
                period == PERIOD_ALL ? "9999" : format.format(to.getTime()));
    }

    private void showPopupPeriod(View anchor) {
        int period = functions.getSharedPreferences().getInt(PERIOD_KEY, PERIOD_MONTH);
        List<ModelImageText> list = new ArrayList<>();
        for (int i = 0; i < PERIODS.length; i++) {
            // The row of the current period is the one marked.
            list.add(new ModelImageText(R.drawable.pixel, PERIODS[i], i == period));
        }
        ListView listView = new ListView(requireContext());
        listView.setAdapter(new AdapterImageText(requireContext(), functions.isTablet(), list, false));
        PopupWindow popupWindow = new PopupWindow(listView, getResources()
                .getDimensionPixelSize(R.dimen.popup_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView.setOnItemClickListener(new FragmentItemClickDispatcher(3, this, popupWindow));
        popupWindow.showAsDropDown(anchor);
    }

    // A period of the popup was picked.
    public static void onPopupItemClick(FragmentHome target, PopupWindow popupWindow, AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        // The list position is stored directly as the period index, and the cards then reload with
        // it.
        target.functions.getSharedPreferences().edit().putInt(PERIOD_KEY, position).apply();
        target.loadCards();
    }

    /** Backups of the device, newest first. */
    private void showDialogRestore() {
        BackupManager backupManager = new BackupManager(requireContext());
        List<File> files = backupManager.getListBackups();
        // With no backups on the device, no dialog appears.
        if (files.isEmpty()) return;
        CustomDialog customDialog = new CustomDialog(requireContext());
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        customDialog.setTextDialog(R.id.textBody).setText(getString(R.string.question_restore_backup,
                files.get(0).getName()));
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(
                new ConfirmClickListener(this, files, backupManager, dialog));
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(v -> dialog.dismiss());
    }

    // Restores the newest backup of the list over the database.
    public static void onConfirmClick(FragmentHome target, List list, BackupManager backupManager, Dialog dialog, View view) {
        dialog.dismiss();
        // This screen's database helper is closed before the restore writes over the database.
        target.database.close();
        // The raw list is cast back to File; its first entry is the same file named in the
        // dialog's question.
        boolean restored = backupManager.restore((File) list.get(0));
        Toast.makeText(target.requireContext(), restored ? R.string.message_backup_restored
                : R.string.message_backup_not_restored, Toast.LENGTH_SHORT).show();
        // The cards reload whether or not the restore worked.
        target.loadCards();
    }
}
