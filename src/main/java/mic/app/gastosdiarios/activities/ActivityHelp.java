/*
 * Help screen: a themed layout that holds FragmentHelp, added only on a fresh start, and a close
 * button whose static onViewClick finishes the activity.
 */
package mic.app.gastosdiarios.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.fragments.FragmentHelp;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.ActivityClickDispatcher;

/** The help pages (FragmentHelp) with a close button. */
public class ActivityHelp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Theme theme = new Theme(this, getWindow().getDecorView());
        theme.setLayoutMain(R.id.layoutMain);
        theme.setButton(R.id.buttonClose).setOnClickListener(new ActivityClickDispatcher(this, 3));
        // After a recreation the fragment manager restores the fragment, so adding it again would
        // put a second copy in the layout.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layoutFragment, new FragmentHelp()).commit();
        }
    }

    // The close button
    public static void onViewClick(ActivityHelp target, View view) {
        target.finish();
    }
}
