/*
 * Runs one Dropbox action chosen by the dropbox_action extra, using a credential kept in shared
 * preferences. onResume builds the client, first sending the user to ActivityDropboxAuth when no
 * credential is stored. executeAction then queues the upload or the folder listing on a single
 * background thread. Results come back to the UI thread: messages through showMessage, and the
 * backup list through a dialog that can restore one entry or delete every listed one. listFiles is
 * filled by the listing and read again by restore and by delete-all.
 */
package mic.app.gastosdiarios.dropbox;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.oauth.DbxCredential;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.WriteMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterFileBackup;
import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.models.ModelFileBackup;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;

import unnamed.ActivityClickDispatcher;
import unnamed.DialogActionClickListener;
import unnamed.ItemSorter;
import unnamed.SwitchedComparator;
import unnamed.SwitchedRunnable;

/**
 * Backups of the database in the app's Dropbox folder, with the account ActivityDropboxAuth links:
 * upload (dropbox_action 0, or 3 for the automatic one), or the list of backups (2) to restore one
 * or delete them all.
 */
public class DropboxV7 extends AppCompatActivity {

    /**
     * These are the values of the dropbox_action extra; executeAction ends the screen for any
     * other value.
     */
    public static final int UPLOAD_FILE = 0;
    public static final int GET_FILE_LIST = 2;
    public static final int UPLOAD_AUTOMATIC_BACKUP = 3;
    private static final String TAG = "DROPBOX_V7";

    private interface Request {
        void run() throws Exception;
    }

    /**
     * With a single thread, queued requests never overlap and run in the order they were given.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * searchBackups fills this on the executor thread, and the UI thread reads it only after
     * runOnUiThread has posted the dialog.
     */
    private final List<ModelFileBackup> listFiles = new ArrayList<>();
    /**
     * Tells apart the first resume, which may start the linking, and the resume that follows the
     * return from ActivityDropboxAuth.
     */
    private boolean isFirstOpen = true;
    private DbxClientV2 client;
    private BackupManager backupManager;
    private CustomDialog customDialog;
    private SharedPreferences preferences;
    private ProgressBar progressAction;
    private TextView textMessage;
    private TextView textFileName;
    private Button buttonClose;
    private String message;
    private String messageFile;
    private String fileName;
    private String fileSource;
    private int dropboxAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_connection);
        backupManager = new BackupManager(this);
        customDialog = new CustomDialog(this);
        preferences = new Functions(this).getSharedPreferences();
        // The name the file gets in Dropbox, and the local path that an upload reads.
        fileName = getIntent().getStringExtra("file_dropbox");
        fileSource = getIntent().getStringExtra("file_path");
        // Like DriveV3, an action not given ends the screen.
        dropboxAction = getIntent().getIntExtra("dropbox_action", 9);

        ((ImageView) findViewById(R.id.imageLogo)).setImageResource(R.drawable.settings_flat_dropbox);
        ((TextView) findViewById(R.id.textTitle)).setText(R.string.dropbox);
        progressAction = findViewById(R.id.progressAction);
        textMessage = findViewById(R.id.textMessage);
        textFileName = findViewById(R.id.textFileName);
        textMessage.setText(R.string.message_progress_07);
        buttonClose = findViewById(R.id.buttonClose);
        buttonClose.setVisibility(View.GONE);
        buttonClose.setOnClickListener(new ActivityClickDispatcher(this, 10));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An existing client means the action has already run or is running, so a later resume
        // does not repeat it.
        if (client != null) return;
        String credential = preferences.getString("DROPBOX_CREDENTIAL", null);
        if (credential != null) {
            try {
                DbxRequestConfig config = DbxRequestConfig.newBuilder(getString(R.string.app_name)).build();
                // DbxCredential.Reader parses the stored credential text; a bad value throws, and
                // its message is shown.
                client = new DbxClientV2(config, DbxCredential.Reader.readFully(credential));
                executeAction();
            } catch (Exception e) {
                showMessage(e.getMessage(), null);
            }
        } else if (isFirstOpen) {
            // No account linked yet: it is linked first, and the action runs on return.
            startActivity(new Intent(this, ActivityDropboxAuth.class));
        } else {
            // Coming back from linking with no stored credential ends in an error message with the
            // close button.
            showMessage(getString(R.string.message_error_try_again), null);
        }
        isFirstOpen = false;
    }

    private void executeAction() {
        if (dropboxAction == UPLOAD_FILE || dropboxAction == UPLOAD_AUTOMATIC_BACKUP) {
            textMessage.setText(R.string.message_dropbox_01);
            run(this::upload);
        } else if (dropboxAction == GET_FILE_LIST) {
            run(this::searchBackups);
        } else {
            finish();
        }
    }

    /** Runs a request off the main thread; a failure is shown with the close button. */
    private void run(Request request) {
        // Exceptions are caught here because nothing else would see them on the executor thread;
        // each one is logged and its message is shown.
        executor.execute(() -> {
            try {
                request.run();
            } catch (Exception e) {
                Log.e(TAG, "Request failed", e);
                showMessage(e.getMessage(), null);
            }
        });
    }

    private void showMessage(String text, String file) {
        message = text;
        messageFile = file;
        // Views may only be changed on the UI thread, so the text is kept in fields and a
        // SwitchedRunnable carrying the message view is posted there.
        runOnUiThread(new SwitchedRunnable(24, this, textMessage));
    }

    private void upload() throws Exception {
        try (InputStream in = new FileInputStream(fileSource)) {
            // The file goes to the root of the folder under fileName, and OVERWRITE replaces a
            // backup of the same name instead of failing.
            client.files().uploadBuilder("/" + fileName).withMode(WriteMode.OVERWRITE).uploadAndFinish(in);
        }
        showMessage(getString(R.string.message_file_uploaded), fileName);
        // An automatic backup records its date through saveBackupDate(3) and closes by itself; a
        // manual upload waits for the close button.
        if (dropboxAction == UPLOAD_AUTOMATIC_BACKUP) {
            backupManager.saveBackupDate(3);
            runOnUiThread(this::finish);
        }
    }

    private void searchBackups() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        listFiles.clear();
        // Only the root listing is read and folders are skipped. The lower-case path is kept as
        // the id that download and deleteV2 use later.
        for (Metadata entry : client.files().listFolder("").getEntries()) {
            if (entry instanceof FileMetadata) {
                FileMetadata file = (FileMetadata) entry;
                // The yyyy-MM-dd HH:mm:ss text has fixed widths, so it compares in the same order
                // as the times it shows.
                listFiles.add(new ModelFileBackup(file.getName(), format.format(file.getServerModified()), "", file.getPathLower()));
            }
        }
        // Sorted on each item's getFileDate text through SwitchedComparator, with the key function
        // and 2.
        listFiles.sort(new SwitchedComparator((ItemSorter) item -> ((ModelFileBackup) item).getFileDate(), 2));
        if (listFiles.isEmpty()) {
            showMessage(getString(R.string.message_dropbox_05), null);
        } else {
            runOnUiThread(this::showDialogBackups);
        }
    }

    private void showDialogBackups() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_backups, true);
        customDialog.setTitleDialog(R.id.titleDialog).setText(R.string.dropbox);
        ListView listBackups = customDialog.setListViewDialog(R.id.listBackups, 1);
        Button buttonDeleteAll = customDialog.setButtonDialog(R.id.buttonDeleteAll);
        customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(new DialogActionClickListener(dialog, 28));

        // The adapter shares listFiles, so row positions index straight into it in the click
        // listener.
        listBackups.setAdapter(new AdapterFileBackup(this, listFiles, 2));
        listBackups.setOnItemClickListener((parent, view, position, id) -> showDialogRestore(listFiles.get(position)));
        buttonDeleteAll.setOnClickListener(v -> showDialogDeleteAll(dialog));
        // Closing the list ends the screen, as in DriveV3.
        dialog.setOnDismissListener(d -> finish());
    }

    private void showDialogRestore(ModelFileBackup item) {
        Dialog dialogConfirm = customDialog.buildDialog(R.layout.dialog_confirm, true);
        customDialog.setTextDialog(R.id.textBody).setText(R.string.message_question_04);
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new DialogActionClickListener(dialogConfirm, 28));
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            dialogConfirm.dismiss();
            // The message is set here, on the UI thread, before the download is queued.
            textMessage.setText(R.string.message_dropbox_02);
            run(() -> restore(item));
        });
    }

    private void restore(ModelFileBackup item) throws Exception {
        File container = backupManager.getFileContainer(item.getFileName());
        // The try closes the stream before restore reads the container, so the downloaded file is
        // complete by then.
        try (OutputStream out = new FileOutputStream(container)) {
            client.files().download(item.getFileId()).download(out);
        }
        boolean ok = backupManager.restore(container);
        // restore runs on the executor thread, so the result dialog is posted to the UI thread.
        runOnUiThread(() -> {
            if (ok) {
                customDialog.showDialog(R.string.message_information_02, item.getFileName(), R.layout.dialog_information);
            } else {
                customDialog.showDialog(R.string.message_attention_04, "", R.layout.dialog_attention);
            }
        });
    }

    private void showDialogDeleteAll(Dialog dialogBackups) {
        Dialog dialogConfirm = customDialog.buildDialog(R.layout.dialog_confirm, true);
        customDialog.setTextDialog(R.id.textBody).setText(R.string.message_question_10);
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new DialogActionClickListener(dialogConfirm, 28));
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            dialogConfirm.dismiss();
            // Removing the dismiss listener keeps the activity open, so the deletion message and
            // the close button can still appear.
            dialogBackups.setOnDismissListener(null);
            dialogBackups.dismiss();
            run(this::deleteAll);
        });
    }

    private void deleteAll() throws Exception {
        // Entries are deleted one by one by path. A failure stops the loop, the entries already
        // deleted stay deleted, and run shows the error.
        for (ModelFileBackup item : listFiles) client.files().deleteV2(item.getFileId());
        showMessage(getString(R.string.message_deleted_backups), null);
    }

    /** The close button ends the screen. */
    public static void onViewClick(DropboxV7 target, View view) {
        target.finish();
    }

    /** Newest first. */
    @SuppressWarnings("unchecked")
    public static int compareSorted(ItemSorter sorter, Object left, Object right) {
        // Comparing right with left reverses the natural order: with key b on the left and a on
        // the right the result is negative, so the larger key sorts first.
        return ((Comparable<Object>) sorter.sortKey(right)).compareTo(sorter.sortKey(left));
    }

    /** Shows the last message with its file name and the close button. */
    public static void updateTextView(DropboxV7 target, TextView textView) {
        // The file name line appears only when a file was given, and the spinner gives way to the
        // close button.
        textView.setText(target.message);
        target.textFileName.setText(target.messageFile);
        target.textFileName.setVisibility(target.messageFile == null ? View.GONE : View.VISIBLE);
        target.progressAction.setVisibility(View.GONE);
        target.buttonClose.setVisibility(View.VISIBLE);
    }
}
