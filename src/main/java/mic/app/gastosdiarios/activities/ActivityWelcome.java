/*
 * Runs the first-start intro. The container first gets FragmentIntro01. The next button replaces
 * it with FragmentIntro03 and hides itself.
 */
package mic.app.gastosdiarios.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.fragments.FragmentIntro01;
import mic.app.gastosdiarios.fragments.FragmentIntro03;
import unnamed.ActivityClickDispatcher;

/** First run: the intro pages, currency and licence first, then the start page. */
public class ActivityWelcome extends AppCompatActivity {

    private void showPage(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The listener is given this activity and the number 6.
        findViewById(R.id.buttonNext).setOnClickListener(new ActivityClickDispatcher(this, 6));
        // On recreation the fragment manager restores the page on its own, so the first page is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            showPage(new FragmentIntro01());
        }
    }

    // The next button goes on to the start page
    public static void onViewClick(ActivityWelcome target, View view) {
        target.showPage(new FragmentIntro03());
        // Hidden after use, so the start page cannot be replaced again by a second tap.
        view.setVisibility(View.GONE);
    }
}
