package mic.app.gastosdiarios.dropbox;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import unnamed.ItemSorter;

// Skeleton: the members the dispatchers call; its issue fills it.
public class DropboxV7 extends AppCompatActivity {

    public static void onViewClick(DropboxV7 target, View view) {
    }

    public static void b(Dialog dialog, View view) {
    }

    public static int compareSorted(ItemSorter sorter, Object left, Object right) {
        return 0;
    }

    public static void updateTextView(DropboxV7 target, TextView textView) {
    }
}
