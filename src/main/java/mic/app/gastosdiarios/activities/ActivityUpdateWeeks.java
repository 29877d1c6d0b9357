package mic.app.gastosdiarios.activities;

import android.database.Cursor;
import androidx.appcompat.app.AppCompatActivity;

// Skeleton: the members the dispatchers call; its issue fills it.
public class ActivityUpdateWeeks extends AppCompatActivity {

    public static void showProgress(ActivityUpdateWeeks target, Cursor cursor, int index) {
    }

    public static void runPostedAction(ActivityUpdateWeeks target) {
    }
}
