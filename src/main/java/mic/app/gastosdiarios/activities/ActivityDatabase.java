/*
 * Sets up a themed screen with a toolbar titled for the database and a navigation icon, and puts a
 * FragmentDatabase into the container. The static onViewClick, reached from the toolbar's
 * navigation click, finishes the activity.
 */
package mic.app.gastosdiarios.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.fragments.FragmentDatabase;
import mic.app.gastosdiarios.utils.Theme;

import unnamed.ActivityClickDispatcher;

/** Hosts the database screen (FragmentDatabase) under a toolbar that closes it. */
public class ActivityDatabase extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_database);
        Theme theme = new Theme(this, findViewById(android.R.id.content));
        theme.setLayoutMain(R.id.layoutMain);
        Toolbar toolbar = theme.setToolbar(R.id.toolbar);
        toolbar.setTitle(R.string.database);
        toolbar.setNavigationIcon(theme.getNavigationDrawable());
        toolbar.setNavigationOnClickListener(new ActivityClickDispatcher(this, 0));
        // The fragment is added only on a fresh start. After a recreation the fragment manager
        // restores the one already there, and replacing it again would drop its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layoutContainer, new FragmentDatabase()).commit();
        }
    }

    // Toolbar's back arrow (ActivityClickDispatcher 0).
    public static void onViewClick(ActivityDatabase target, View view) {
        target.finish();
    }
}
