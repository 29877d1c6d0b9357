package mic.app.gastosdiarios.activities;

import android.database.Cursor;
import androidx.appcompat.app.AppCompatActivity;

// Skeleton: the members the dispatchers call; its issue fills it.
public class ActivityUpdateTables extends AppCompatActivity {

    public static void showProgress(ActivityUpdateTables target, Cursor cursor, int index) {
    }
}
