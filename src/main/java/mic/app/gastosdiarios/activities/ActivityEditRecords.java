package mic.app.gastosdiarios.activities;

import androidx.appcompat.app.AppCompatActivity;

// Skeleton: the members the dispatchers call; its issue fills it.
public class ActivityEditRecords extends AppCompatActivity {

    public static void runPostedAction(ActivityEditRecords target) {
    }
}
