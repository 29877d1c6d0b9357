package mic.app.gastosdiarios.activities;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

// Skeleton: the members the dispatchers call; its issue fills it.
public class ActivityDatabase extends AppCompatActivity {

    public static void onViewClick(ActivityDatabase target, View view) {
    }
}
