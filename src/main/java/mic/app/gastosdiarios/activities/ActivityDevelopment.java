/*
 * Contact screen: a themed layout holding FragmentDevelopment, with a close button. It also offers
 * two static helpers that other code can call, one to open a web page whose address is a string
 * resource and one to start a mail to support.
 */
package mic.app.gastosdiarios.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.fragments.FragmentDevelopment;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.ActivityClickDispatcher;

/** The contact screen (FragmentDevelopment) with a close button. */
public class ActivityDevelopment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Theme theme = new Theme(this, getWindow().getDecorView());
        theme.setLayoutMain(R.id.layoutMain);
        theme.setButton(R.id.buttonClose).setOnClickListener(new ActivityClickDispatcher(this, 1));
        // The fragment is added only on a fresh start, since the fragment manager restores it
        // after a recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layoutFragment, new FragmentDevelopment()).commit();
        }
    }

    // The close button
    public static void onViewClick(ActivityDevelopment target, View view) {
        target.finish();
    }

    public static void openWebPage(Context context, int url) {
        // url is a string resource id, not an address; its text is looked up, parsed and opened
        // with ACTION_VIEW.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(url))));
    }

    /** A mail to support, through the mail app the user picks. */
    public static void sendMail(Context context, String text) {
        // ACTION_SENDTO with the mailto: scheme limits the chooser to mail apps. Recipient,
        // subject and body travel as extras.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.support_email)})
                .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
                .putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.title_contact)));
    }
}
