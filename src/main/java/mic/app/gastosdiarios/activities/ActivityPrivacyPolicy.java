/*
 * Shows one of two texts in a single screen: the privacy policy, or the terms of use when the
 * boolean extra TERMS is true. The field terms records which text is on screen. The web button and
 * the fourth button read it, and the fourth button swaps the text in place. The theme styles the
 * layout, title, body and four buttons before the first text is set.
 */
package mic.app.gastosdiarios.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.PrivacyPolicyClickDispatcher;

/** The privacy policy or, with the extra TERMS, the terms of use. */
public class ActivityPrivacyPolicy extends AppCompatActivity {
    /**
     * The key of the boolean extra. When it is missing, the privacy policy is shown.
     */
    public static final String TERMS = "terms";

    private TextView textTitle;
    private TextView textBody;
    /**
     * True while the terms of use are shown. It decides which page the web button opens and what
     * the other button swaps to.
     */
    private boolean terms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        Theme theme = new Theme(this, getWindow().getDecorView());
        theme.setLayoutMain(R.id.layoutMain);
        textTitle = theme.setTitleDialog(R.id.textTitle);
        textBody = theme.setTextView(R.id.textBody);
        // Each button's listener is given that button's index in this array.
        int[] buttons = {R.id.buttonClose, R.id.buttonWeb, R.id.buttonMail, R.id.buttonOther};
        for (int i = 0; i < buttons.length; i++) {
            theme.setButton(buttons[i]).setOnClickListener(new PrivacyPolicyClickDispatcher(this, i));
        }
        show(getIntent().getBooleanExtra(TERMS, false));
    }

    /**
     * The field is set before the texts so that later clicks see the same state. The fourth button
     * is always labelled with the text that is not shown.
     */
    private void show(boolean terms) {
        this.terms = terms;
        textTitle.setText(terms ? R.string.terms_of_use : R.string.privacy_policy);
        textBody.setText(terms ? R.string.text_terms_of_use : R.string.text_privacy_policy);
        ((TextView) findViewById(R.id.buttonOther)).setText(terms ? R.string.privacy_policy : R.string.terms_of_use);
    }

    // Close
    public static void onCloseClick(ActivityPrivacyPolicy target, View view) {
        target.finish();
    }

    // The web page of the text shown
    public static void onWebClick(ActivityPrivacyPolicy target, View view) {
        ActivityDevelopment.openWebPage(target, target.terms ? R.string.url_terms_of_use : R.string.url_privacy_policy);
    }

    // A mail to support
    public static void onMailClick(ActivityPrivacyPolicy target, View view) {
        ActivityDevelopment.sendMail(target, "");
    }

    // The other text
    public static void onOtherTextClick(ActivityPrivacyPolicy target, View view) {
        // Flips between the two texts without starting a new activity.
        target.show(!target.terms);
    }
}
