/*
 * Lists the movement records, newest first, filtered by sign and optionally without transfers.
 * loadList is the one place that queries, builds the adapter (with banner rows for unlicensed
 * users) and shows or hides the empty text. It runs on every resume, after each filter pick, and
 * as the callback of the record menu. The filter index is the state these methods share:
 * showPopupFilter checks it in the popup and onPopupItemClick sets it before reloading.
 */
package mic.app.gastosdiarios.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.libraries.ads.mobile.sdk.banner.AdView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterImageText;
import mic.app.gastosdiarios.adapters.AdapterMovements;
import mic.app.gastosdiarios.adapters.AdapterMovementsAds;
import mic.app.gastosdiarios.ads_next_gen.BannerManager;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.models.ModelImageText;
import mic.app.gastosdiarios.utils.Currency;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.MenuRecords;
import mic.app.gastosdiarios.utils.PurchaseManager;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.FragmentItemClickDispatcher;

/**
 * Every record of table_movements, newest first; the filter popup picks all, expenses or incomes
 * and a tap on a row opens the record's menu.
 */
public class FragmentMovements extends Fragment {
    /**
     * Index 0 matches every row, so the transfer clause can always be added with AND. Positions
     * line up with FILTER_NAMES and with the popup rows.
     */
    private static final String[] FILTERS = {" WHERE 1", " WHERE sign = '-'", " WHERE sign = '+'"};
    private static final int[] FILTER_NAMES = {R.string.filter_all, R.string.filter_expenses,
            R.string.filter_incomes};
    /**
     * Example: 40 records give 40 / 15 = 2 banners, and 100 records give 6, capped at 3 in
     * loadList.
     */
    private static final int ROWS_PER_AD = 15;

    private Database database;
    private Functions functions;
    private ListView listMovements;
    private TextView textEmpty;
    private AdapterMovements adapter;
    /**
     * Index into FILTERS and FILTER_NAMES, starting at all records. Only a popup pick changes it,
     * so it is kept across reloads.
     */
    private int filter = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_movements, container, false);
        database = new Database(requireContext());
        functions = new Functions(requireContext());
        Theme theme = new Theme(requireContext(), view);
        theme.setLayoutMain(R.id.layoutMain);
        textEmpty = theme.setTextView(R.id.textEmpty);
        listMovements = view.findViewById(R.id.listMovements);
        // The adapter is only built in onResume, so the list stays empty until then.
        listMovements.setOnItemClickListener(this::onMovementClick);
        view.findViewById(R.id.buttonFilter).setOnClickListener(this::showPopupFilter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter holds an open cursor that would otherwise stay open after the view is gone.
        closeCursor();
    }

    /** changeCursor closes the cursor of the list being left. */
    private void closeCursor() {
        if (adapter != null) adapter.changeCursor(null);
    }

    private void loadList() {
        // The previous adapter's cursor is closed before a new query, so repeated reloads don't
        // pile up open cursors.
        closeCursor();
        // the settings' choice "transfers": hide keeps them out of the list
        boolean hideTransfers = "hide".equals(functions.getSharedPreferences().getString("transfers", "show"));
        // Only fixed fragments are joined into the SQL. Example: filter 1 with transfers hidden
        // gives "... WHERE sign = '-' AND transfer = 0 ORDER BY date_idx DESC".
        Cursor cursor = database.getCursor("SELECT * FROM table_movements" + FILTERS[filter]
                + (hideTransfers ? " AND transfer = 0" : "") + " ORDER BY date_idx DESC");
        Currency currency = new Currency(requireContext());
        if (new PurchaseManager(requireContext()).isLicensed()) {
            adapter = new AdapterMovements(requireContext(), cursor, database, functions, currency,
                    1, true);
        } else {
            List<AdView> adViews = new ArrayList<>();
            BannerManager bannerManager = new BannerManager(requireActivity(), null);
            // Integer division, so fewer than 15 records get no banner.
            for (int i = 0; i < Math.min(3, cursor.getCount() / ROWS_PER_AD); i++) {
                adViews.add(bannerManager.getItemBanner());
            }
            adapter = new AdapterMovementsAds(requireContext(), cursor, database, functions,
                    currency, 1, true, adViews);
        }
        listMovements.setAdapter(adapter);
        // Follows the record count alone, so banners never hide the empty text.
        textEmpty.setVisibility(cursor.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void onMovementClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is read as the cursor moved to the tapped row; a null item opens no
        // menu.
        Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        if (cursor != null) {
            // loadList is handed to the menu so it can requery the list afterwards.
            new MenuRecords(requireActivity(), database, cursor, this::loadList).showMenu();
        }
    }

    private void showPopupFilter(View anchor) {
        List<ModelImageText> list = new ArrayList<>();
        for (int i = 0; i < FILTER_NAMES.length; i++) {
            // All rows share one drawable; only the row whose index equals the current filter is
            // checked.
            list.add(new ModelImageText(R.drawable.pixel, FILTER_NAMES[i], i == filter));
        }
        ListView listView = new ListView(requireContext());
        listView.setAdapter(new AdapterImageText(requireContext(), functions.isTablet(), list, false));
        PopupWindow popupWindow = new PopupWindow(listView, getResources()
                .getDimensionPixelSize(R.dimen.popup_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The row click goes to a dispatcher that is given this fragment and the popup window.
        listView.setOnItemClickListener(new FragmentItemClickDispatcher(4, this, popupWindow));
        popupWindow.showAsDropDown(anchor);
    }

    // A filter of the popup was picked.
    public static void onPopupItemClick(FragmentMovements target, PopupWindow popupWindow, AdapterView<?> parent, View view, int position, long id) {
        popupWindow.dismiss();
        // The popup position is used directly as the FILTERS index, so the popup rows must stay in
        // that order.
        target.filter = position;
        target.loadList();
    }
}
