package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

// Skeleton: the members the dispatchers call; its issue fills it.
public class ActivityEditCategories extends AppCompatActivity {

    public static void onTextSelectClick(ActivityEditCategories target, TextView textView, View view) {
    }

    public static void onTextEditClick(ActivityEditCategories target, TextView textView, View view) {
    }

    public static void runPostedAction(ActivityEditCategories target) {
    }

    public static void K(Dialog dialog, View view) {
    }

    public static void t(Dialog dialog, View view) {
    }

    public static void H(Dialog dialog, View view) {
    }

    public static void C(Dialog dialog, View view) {
    }

    public static void m(Dialog dialog, View view) {
    }
}
