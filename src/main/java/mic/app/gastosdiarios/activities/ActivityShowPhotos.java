/*
 * Displays one picture from the app's photo folder, named by the "picture" extra, and closes on
 * the close button.
 */
package mic.app.gastosdiarios.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.FileManager;
import unnamed.ActivityClickDispatcher;

/** Shows the picture of a record: extra "picture", the file name in table_movements. */
public class ActivityShowPhotos extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photos);
        // String.valueOf turns a missing extra into the text "null", so the File is built without
        // throwing.
        File file = new File(new FileManager(this).getFolderPhotos(),
                String.valueOf(getIntent().getStringExtra("picture")));
        ImageView imagePhoto = findViewById(R.id.imagePhoto);
        // decodeFile returns null when the file is absent or cannot be decoded. The image view is
        // then left empty.
        imagePhoto.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        // The close button's listener is given this activity and the number 4.
        findViewById(R.id.buttonClose).setOnClickListener(new ActivityClickDispatcher(this, 4));
    }

    // Closes the picture
    public static void onViewClick(ActivityShowPhotos target, View view) {
        target.finish();
    }
}
