package mic.app.gastosdiarios.files;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mic.app.gastosdiarios.MainApplication;
import mic.app.gastosdiarios.dropbox.DropboxV7;
import mic.app.gastosdiarios.google.DriveV3;
import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.backups.ServerBackups;
import mic.app.gastosdiarios.utils.Functions;

/** The database file and the backup copies the app keeps of it. */
public class BackupManager {

    private final Context context;

    public BackupManager(Context context) {
        this.context = context;
    }

    /**
     * Same name the Database helper opens, so this is the live database file.
     */
    public File getFileDatabase() {
        return context.getDatabasePath("database");
    }

    /** A file of that name in the app's backups folder, created empty when missing. */
    public File getFileContainer(String name) {
        File folder = getFolderBackups();
        File file = new File(folder, name);
        try {
            // mkdirs() is true only when it has just created the folder. An empty file is created
            // only then or when the file is missing, and an existing backup is left as it is.
            if (folder.mkdirs() || !file.exists()) file.createNewFile();
        } catch (IOException e) {
            return file;
        }
        return file;
    }

    /** Copies source over target; false when it could not. */
    public boolean copyFile(File source, File target) {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // FileOutputStream truncates the target first, so a shorter source leaves no old bytes
            // behind. read returns -1 at the end, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Stores today's date as the date of the last backup of that kind. */
    public void saveBackupDate(int kind) {
        // Same format as the dates compared in automaticBackup, so a backup saved today is
        // recognised there.
        String today = new SimpleDateFormat(Functions.DATE_FORMAT, Locale.US).format(new Date());
        new Functions(context).getSharedPreferences().edit().putString("backup_date_" + kind, today).apply();
    }

    // Result of the automatic backup sent to the server without a screen (CryptoFunctionDispatcher):
    // logged, and once sent it is the server's backup of today.
    public static void onServiceFinished(Boolean result, String message) {
        Log.i("BACKUP_MANAGER", "onServiceFinished(): " + result + " " + message);
        // Kind 4 is the server. Its date keeps automaticBackup from sending it again today.
        if (result) new BackupManager(MainApplication.getInstance()).saveBackupDate(4);
    }

    private File getFolderBackups() {
        return new File(context.getFilesDir(), "backups");
    }

    /** Name of a backup made by the user: backup_yyyy-MM-dd_HHmmss.sqlite. */
    public String getBackupName() {
        // Locale.US keeps ASCII digits in the name whatever the device language.
        return "backup_" + new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.US).format(new Date()) + ".sqlite";
    }

    /** Name of the automatic backup of today: database_yyyy-MM-dd.sqlite (26 characters). */
    public String getAutomaticBackupName() {
        // One name per day, so a second automatic backup on the same day writes over the same
        // file.
        return "database_" + new SimpleDateFormat(Functions.DATE_FORMAT, Locale.US).format(new Date()) + ".sqlite";
    }

    /** The local backups, newest first. */
    public List<File> getListBackups() {
        File[] files = getFolderBackups().listFiles();
        // listFiles() is null while the folder does not exist yet, which gives an empty list.
        List<File> list = new ArrayList<>(files == null ? Collections.emptyList() : Arrays.asList(files));
        list.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return list;
    }

    /** Copies the database into the backups folder under that name; null when it could not. */
    public File saveBackup(String name) {
        Database database = new Database(context);
        try (Cursor cursor = database.getWritableDatabase().rawQuery("PRAGMA wal_checkpoint(FULL)", null)) {
            cursor.moveToFirst();
        } finally {
            database.close();
        }
        File file = getFileContainer(name);
        return copyFile(getFileDatabase(), file) ? file : null;
    }

    /**
     * Opens a cloud screen (DriveV3, DropboxV7) with the extras it reads, named for the service
     * ("drive", "dropbox"): the action, the name to upload under and the file to upload.
     */
    public void startCloud(Class<?> screen, String service, int action, String name, File file) {
        Intent intent = new Intent(context, screen);
        intent.putExtra(service + "_action", action);
        intent.putExtra("file_" + service, name);
        intent.putExtra("file_path", file.getPath());
        context.startActivity(intent);
    }

    /**
     * Once a day, when automatic backups are on, saves the automatic backup of today and sends it,
     * once a day each, to what the user has set up: Drive (the Google account its screen stored),
     * Dropbox (the linked credential) and the backup server (the backup e-mail).
     */
    public void automaticBackup() {
        String today = new SimpleDateFormat(Functions.DATE_FORMAT, Locale.US).format(new Date());
        SharedPreferences preferences = new Functions(context).getSharedPreferences();
        if (!preferences.getBoolean("automatic_backup", false)) return;
        // backup_date_1 is the day of the local copy. When it is already today, no new copy is
        // made, but the uploads below still run for services not yet sent today.
        if (!today.equals(preferences.getString("backup_date_1", ""))) {
            // Nothing is sent when the copy failed.
            if (saveBackup(getAutomaticBackupName()) == null) return;
            saveBackupDate(1);
        }
        // The file saveBackup wrote under today's name.
        File file = getFileContainer(getAutomaticBackupName());
        String email = preferences.getString("backup_email", "");
        // Dates by kind: 2 Drive, 3 Dropbox, 4 server. Drive and the server both need the backup
        // e-mail.
        if (!email.isEmpty() && !today.equals(preferences.getString("backup_date_2", ""))) {
            startCloud(DriveV3.class, "drive", DriveV3.UPLOAD_AUTOMATIC_BACKUP, file.getName(), file);
        }
        if (!preferences.getString("DROPBOX_CREDENTIAL", "").isEmpty() && !today.equals(preferences.getString("backup_date_3", ""))) {
            startCloud(DropboxV7.class, "dropbox", DropboxV7.UPLOAD_AUTOMATIC_BACKUP, file.getName(), file);
        }
        if (!email.isEmpty() && !today.equals(preferences.getString("backup_date_4", ""))) {
            // Kind 4 is recorded by onServiceFinished, not here.
            new ServerBackups(context, null).sendRequest(Services.UPLOAD_AUTOMATIC_BACKUP, () -> { });
        }
    }

    /**
     * Writes the backup over the database; false when the file is not a database of the app. A
     * backup without the home screen's cards gets the default ones.
     */
    public boolean restore(File backup) {
        // Checked first, so a file that fails the check never replaces the current database.
        if (!isDatabase(backup)) return false;
        // deleteDatabase also removes the journal, -wal and -shm files beside it, so no old log is
        // applied over the restored copy.
        SQLiteDatabase.deleteDatabase(getFileDatabase());
        if (!copyFile(backup, getFileDatabase())) return false;
        Database database = new Database(context);
        if (database.isTableEmpty("table_cardviews")) {
            database.createCardviews();
        }
        database.close();
        return true;
    }

    private static boolean isDatabase(File file) {
        // Opened read-only so the check never changes the file. The empty error handler keeps the
        // default one from deleting a corrupt file.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY, dbObj -> { });
             Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM table_movements", null)) {
            // COUNT(*) always yields a row, so any file with a readable table_movements passes,
            // even an empty one. A file that isn't SQLite or lacks the table throws and gives
            // false.
            return cursor.moveToFirst();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
