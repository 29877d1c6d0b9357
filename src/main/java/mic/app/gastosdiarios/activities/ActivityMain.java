/*
 * Builds the app's main window, where every screen is a fragment placed in one container. Picking
 * an item in the navigation drawer replaces that container without keeping history. The floating
 * button's popup pushes an add-record screen onto the back stack instead. Back is handled in a
 * fixed order: first the open drawer, then the back stack, then an exit dialog. On creation the
 * activity wires the views and posts three deferred tasks. It then runs the automatic backup and
 * may open one maintenance screen. The title is saved and restored by hand, because the fragment
 * manager brings back only the fragment.
 */
package mic.app.gastosdiarios.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.ads_next_gen.BannerManager;
import mic.app.gastosdiarios.ads_next_gen.ConsentInformation;
import mic.app.gastosdiarios.floatingbutton.FloatingActionButton;
import mic.app.gastosdiarios.dialogs.DialogShare;
import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.fragments.FragmentAccounts;
import mic.app.gastosdiarios.fragments.FragmentAddExpense;
import mic.app.gastosdiarios.fragments.FragmentAddIncome;
import mic.app.gastosdiarios.fragments.FragmentBudgets;
import mic.app.gastosdiarios.fragments.FragmentFrequentRecords;
import mic.app.gastosdiarios.fragments.FragmentHome;
import mic.app.gastosdiarios.fragments.FragmentMovements;
import mic.app.gastosdiarios.fragments.FragmentReportByCategory;
import mic.app.gastosdiarios.fragments.FragmentReportByDate;
import mic.app.gastosdiarios.fragments.FragmentSettings;
import mic.app.gastosdiarios.fragments.FragmentTransfer;
import mic.app.gastosdiarios.fragments.FragmentTrends;
import mic.app.gastosdiarios.taptargetview.TapTargetView;
import mic.app.gastosdiarios.taptargetview.ViewTapTarget;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.PurchaseManager;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.DialogActionClickListener;
import unnamed.MainActivityRunnable;

/**
 * The main window: the screens in one container, the navigation drawer to reach them, the
 * floating button to add a record, and the bottom banner.
 */
public class ActivityMain extends AppCompatActivity {

    /**
     * The app's shared preferences. They are read for the popup's shortcut switches and for the
     * add-expense tour flag.
     */
    private SharedPreferences preferences;
    private DrawerLayout drawerLayout;
    private FloatingActionButton floatingButton;
    private BannerManager bannerManager;

    /**
     * With back true, the transaction is recorded, so Back returns to the screen below. With back
     * false, the top back-stack entry is popped first and the new screen is not recorded. For
     * example: Home, then add expense (stack 1), then drawer Movements. The pop drops the
     * add-expense entry, Movements replaces Home, the stack is 0, and the next Back asks to exit.
     */
    private void showFragment(Fragment fragment, CharSequence title, boolean back) {
        setTitle(title);
        new Theme(this, drawerLayout).setLayoutMain(R.id.container);   // the theme may have changed in the settings
        if (back) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                    .addToBackStack(null).commit();
        } else {
            // popBackStack is asynchronous. It is queued ahead of the replace committed on the
            // next line, so both run in this order.
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }

    /**
     * The return value tells NavigationView whether to mark the item as selected. Only the items
     * that open a screen in the container return true. Share opens a dialog, and database, help
     * and development start other activities, so none of them becomes the checked item.
     */
    private boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Fragment fragment = null;
        if (id == R.id.navHome) fragment = new FragmentHome();
        else if (id == R.id.navMovements) fragment = new FragmentMovements();
        else if (id == R.id.navReportByDate) fragment = new FragmentReportByDate();
        else if (id == R.id.navReportByCategory) fragment = new FragmentReportByCategory();
        else if (id == R.id.navTrends) fragment = new FragmentTrends();
        else if (id == R.id.navBudgets) fragment = new FragmentBudgets();
        else if (id == R.id.navAccounts) fragment = new FragmentAccounts();
        else if (id == R.id.navFrequentRecords) fragment = new FragmentFrequentRecords();
        else if (id == R.id.navSettings) fragment = new FragmentSettings();
        else if (id == R.id.navShare) new DialogShare(this).show();
        else if (id == R.id.navDatabase) startActivity(new Intent(this, ActivityDatabase.class));
        else if (id == R.id.navHelp) startActivity(new Intent(this, ActivityHelp.class));
        else if (id == R.id.navDevelopment) startActivity(new Intent(this, ActivityDevelopment.class));
        if (fragment != null) {
            showFragment(fragment, item.getTitle(), false);
        }
        // The drawer is closed for every item, including those that start another activity.
        drawerLayout.closeDrawer(GravityCompat.START);
        return fragment != null;
    }

    /**
     * The popup is rebuilt on each tap. A change to the shortcut settings therefore shows up the
     * next time the button is pressed.
     */
    private void showAddMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.menu_floating_button);
        // the shortcuts switched on in the settings
        popupMenu.getMenu().findItem(R.id.addExpense).setVisible(preferences.getBoolean("floating_button_expense", true));
        // Each shortcut is shown unless its setting exists and is false.
        popupMenu.getMenu().findItem(R.id.addIncome).setVisible(preferences.getBoolean("floating_button_income", true));
        popupMenu.getMenu().findItem(R.id.addTransfer).setVisible(preferences.getBoolean("floating_button_transfer", true));
        popupMenu.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            // Any item that is neither expense nor income opens the transfer screen.
            Fragment fragment = id == R.id.addExpense ? new FragmentAddExpense()
                    : id == R.id.addIncome ? new FragmentAddIncome() : new FragmentTransfer();
            // Back is true here, so leaving the add screen with Back returns to the screen it was
            // opened from.
            showFragment(fragment, item.getTitle(), true);
            return true;
        });
        popupMenu.show();
    }

    /**
     * Builds the confirm dialog with the exit message. Each button gets a listener that is given
     * the dialog and a numeric action code.
     */
    private void showDialogExit() {
        CustomDialog customDialog = new CustomDialog(this);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        customDialog.setTextDialog(R.id.textBody).setText(R.string.message_exit);
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new DialogActionClickListener(dialog, 13));
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new DialogActionClickListener(dialog, 12));
    }

    /**
     * The order matters. An open drawer is closed first. Otherwise one back-stack entry, such as
     * an add screen, is popped. Only on the root screen is the user asked before leaving.
     */
    private void onBack() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            showDialogExit();
        }
    }

    private void showTourAddExpense() {
        ViewTapTarget target = new ViewTapTarget(floatingButton, getString(R.string.tour_add_expense_title),
                getString(R.string.tour_add_expense_text));
        // When the tour ends, the callback writes the flag as false. showTourTask then skips the
        // tour from then on.
        TapTargetView.showFor(this, target,
                () -> preferences.edit().putBoolean("tour_add_expense", false).apply());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = new Functions(this).getSharedPreferences();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        // The toggle ties the toolbar's navigation icon to the drawer's open and closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_open, R.string.navigation_close);
        drawerLayout.addDrawerListener(toggle);
        // syncState makes the icon match the drawer's current state after creation or recreation.
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.navigationView);
        navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);
        floatingButton = findViewById(R.id.floatingButton);
        floatingButton.setOnClickListener(this::showAddMenu);
        bannerManager = new BannerManager(this, floatingButton);
        // The callback is always enabled, so the system Back never finishes this activity
        // directly. Leaving goes through onBack and the exit dialog.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBack();
            }
        });
        // The Home screen is added only on a fresh start. On recreation the fragment manager
        // restores the container's fragment by itself, and adding Home again would replace it.
        if (savedInstanceState == null) {
            showFragment(new FragmentHome(), getString(R.string.menu_home), false);
        } else {
            setTitle(savedInstanceState.getCharSequence("title"));
        }
        // after the first layout: the banner needs its frame's width, the tour its target's place
        drawerLayout.post(new MainActivityRunnable(this, 0));
        drawerLayout.post(new MainActivityRunnable(this, 1));
        drawerLayout.post(new MainActivityRunnable(this, 2));
        // The automatic backup is started on every creation of this activity.
        new BackupManager(this).automaticBackup();
        // the maintenance screens, when the records need them
        if (ActivityUpdateWeeks.isNeeded(this)) {
            startActivity(new Intent(this, ActivityUpdateWeeks.class));
        } else if (ActivityUpdateTables.isNeeded(this)) {
            startActivity(new Intent(this, ActivityUpdateTables.class));
        } else if (ActivityUpdateDateIdx.isNeeded(this)) {
            startActivity(new Intent(this, ActivityUpdateDateIdx.class));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The title is stored because setTitle in showFragment is not replayed when the restored
        // fragment comes back.
        outState.putCharSequence("title", getTitle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is told of each resume and destroy. It is released before super.onDestroy
        // tears the activity down.
        bannerManager.setResume();
    }

    @Override
    protected void onDestroy() {
        bannerManager.setDestroy();
        super.onDestroy();
    }

    // The bottom banner
    public static void showBannerTask(ActivityMain target) {
        // Takes the activity as a parameter, so it can be run from outside the instance on the
        // given activity.
        target.bannerManager.setBanner(R.string.id_admob_banner_main);
    }

    // The ads consent, asked of unlicensed users only
    public static void requestConsentTask(ActivityMain target) {
        // The consent request runs only when PurchaseManager reports no licence.
        if (!new PurchaseManager(target).isLicensed()) {
            new ConsentInformation(target).request();
        }
    }

    // The add-expense tour, once
    public static void showTourTask(ActivityMain target) {
        // The preference defaults to false. The tour therefore shows only after something has
        // written tour_add_expense as true, and only until the tour's callback clears it.
        if (target.preferences.getBoolean("tour_add_expense", false)) {
            target.showTourAddExpense();
        }
    }

    // The exit dialog's exit: closes the app's main window
    public static void exitApp(Dialog dialog, View view) {
        // The dialog is dismissed first. The activity is finished only when the dialog knows its
        // owner activity; otherwise the dialog just closes.
        dialog.dismiss();
        Activity activity = dialog.getOwnerActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
