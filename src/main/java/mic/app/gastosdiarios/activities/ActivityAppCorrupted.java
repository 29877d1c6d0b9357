package mic.app.gastosdiarios.activities;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import mic.app.gastosdiarios.R;

/** Shown when the app's resources cannot be read: the app must be reinstalled. */
public class ActivityAppCorrupted extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_corrupted);
        Button buttonClose = findViewById(R.id.buttonClose);
        // finishAffinity closes every activity of this task, not just this one, so the user cannot
        // go back into the app.
        buttonClose.setOnClickListener(v -> finishAffinity());
    }
}
