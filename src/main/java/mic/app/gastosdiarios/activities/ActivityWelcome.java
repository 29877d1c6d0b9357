package mic.app.gastosdiarios.activities;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityWelcome extends AppCompatActivity {
}
