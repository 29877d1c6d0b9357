package mic.app.gastosdiarios.activities;

import android.app.Dialog;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

// Skeleton: the members the dispatchers call; its issue fills it.
public class ActivityCardViews extends AppCompatActivity {

    public static void o(Dialog dialog, View view) {
    }
}
