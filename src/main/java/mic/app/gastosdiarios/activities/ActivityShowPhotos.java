package mic.app.gastosdiarios.activities;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;

// Skeleton: the members the dispatchers call; its issue fills it.
public class ActivityShowPhotos extends AppCompatActivity {

    public static void onViewClick(ActivityShowPhotos target, View view) {
    }
}
