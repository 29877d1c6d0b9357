package mic.app.gastosdiarios.activities;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

// Skeleton: the members the dispatchers call; its issue fills it.
public class ActivityWelcome extends AppCompatActivity {

    public static void onViewClick(ActivityWelcome target, View view) {
    }
}
