/*
 * Offers the user a camera or gallery source for a record's picture and saves the result as a new
 * file in the photos folder from FileManager. A licensed user sees the source choice at once;
 * others get a dialog whose rewarded video opens that choice only when the reward is granted. The
 * constructor registers both result launchers up front. saveBitmap and saveUri then receive the
 * results, write the file and hand only its name to the listener.
 */
package mic.app.gastosdiarios.files;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.function.Consumer;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.ads_next_gen.RewardedManager;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.PurchaseManager;
import unnamed.DialogActionClickListener;
import unnamed.DialogClickListener;

/**
 * Takes or picks the picture of a record and keeps it in the app's files; the listener gets its
 * file name. Without the licence a rewarded video unlocks it.
 */
public class CapturePhotos {
    private static final String TAG = "CAPTURE_PHOTOS";
    private final Fragment fragment;
    private final Consumer<String> listener;
    /**
     * TakePicturePreview returns a small preview Bitmap rather than a full-size photo, and null
     * when the user cancels.
     */
    private final ActivityResultLauncher<Void> camera;
    /**
     * GetContent takes a MIME type filter and returns the content Uri of the chosen item, or null
     * when nothing is picked.
     */
    private final ActivityResultLauncher<String> gallery;

    public CapturePhotos(Fragment fragment, Consumer<String> listener) {
        this.fragment = fragment;
        this.listener = listener;
        // AndroidX requires registerForActivityResult before the fragment reaches STARTED and
        // throws IllegalStateException otherwise, so this object must be built while the fragment
        // is being created, not from a later click.
        camera = fragment.registerForActivityResult(
                new ActivityResultContracts.TakePicturePreview(), this::saveBitmap);
        gallery = fragment.registerForActivityResult(
                new ActivityResultContracts.GetContent(), this::saveUri);
    }

    public void show() {
        Context context = fragment.requireContext();
        // Licensed users skip the reward dialog entirely and go straight to the source choice.
        if (new PurchaseManager(context).isLicensed()) {
            showSources();
            return;
        }
        CustomDialog customDialog = new CustomDialog(context);
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_photo_reward, true);
        TextView textWatchVideo = customDialog.setTextDialog(R.id.textWatchVideo);
        // It starts disabled, and the same view is passed to requestRewardedAd below.
        textWatchVideo.setEnabled(false);
        // The callback opens the source choice only when rewarded is true; an unrewarded result
        // leaves the user with nothing to pick.
        RewardedManager manager = new RewardedManager(fragment.requireActivity(), rewarded -> {
            if (rewarded) {
                showSources();
            }
        });
        manager.requestRewardedAd(R.string.id_admob_rewarded_photos, textWatchVideo,
                context.getColor(R.color.theme_text));
        textWatchVideo.setOnClickListener(new DialogClickListener(dialog, manager, 0));
        customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(new DialogActionClickListener(dialog, 17));
    }

    private void showSources() {
        CustomDialog customDialog = new CustomDialog(fragment.requireContext());
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_photo_source, true);
        customDialog.setButtonDialog(R.id.buttonCamera).setOnClickListener(v -> {
            dialog.dismiss();
            // TakePicturePreview takes no input, so null is the launch argument.
            camera.launch(null);
        });
        customDialog.setButtonDialog(R.id.buttonGallery).setOnClickListener(v -> {
            dialog.dismiss();
            gallery.launch("image/*");
        });
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new DialogActionClickListener(dialog, 18));
    }

    private File newFile() {
        // The name is the current time in milliseconds, so files created later get larger numbers.
        return new File(new FileManager(fragment.requireContext()).getFolderPhotos(),
                System.currentTimeMillis() + ".jpg");
    }

    private void saveBitmap(Bitmap bitmap) {
        // A cancelled camera gives null: no file is made and the listener is not called.
        if (bitmap == null) {
            return;
        }
        File file = newFile();
        try (OutputStream output = new FileOutputStream(file)) {
            // JPEG at quality 90 of 100; the listener runs only if opening and writing the stream
            // did not throw.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
            listener.accept(file.getName());
        } catch (IOException e) {
            Log.e(TAG, "error: " + e.getMessage());
        }
    }

    private void saveUri(Uri uri) {
        // A dismissed picker gives null, so nothing is copied.
        if (uri == null) {
            return;
        }
        File file = newFile();
        // The picked bytes are copied unchanged, so the file keeps the source's encoding even
        // though its name ends in .jpg.
        try (InputStream input = fragment.requireContext().getContentResolver().openInputStream(uri);
             OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // The loop ends when read returns -1 at end of stream.
            for (int read; (read = input.read(buffer)) > 0; ) {
                output.write(buffer, 0, read);
            }
            listener.accept(file.getName());
        } catch (IOException e) {
            Log.e(TAG, "error: " + e.getMessage());
        }
    }

    // Plays the video; its reward opens the choice of camera or gallery
    public static void onRewardClick(Dialog dialog, RewardedManager manager, View view) {
        // The dialog is dismissed before the video plays.
        dialog.dismiss();
        manager.showRewardedAd();
    }
}
