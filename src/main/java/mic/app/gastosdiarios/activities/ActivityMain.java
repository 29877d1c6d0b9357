package mic.app.gastosdiarios.activities;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityMain extends AppCompatActivity {
}
