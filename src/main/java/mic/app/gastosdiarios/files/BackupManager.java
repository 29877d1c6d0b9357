package mic.app.gastosdiarios.files;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import mic.app.gastosdiarios.utils.Functions;

/** The database file and the backup copies the app keeps of it. */
public class BackupManager {

    private final Context context;

    public BackupManager(Context context) {
        this.context = context;
    }

    public File getFileDatabase() {
        return context.getDatabasePath("database");
    }

    /** A file of that name in the app's backups folder, created empty when missing. */
    public File getFileContainer(String name) {
        File folder = new File(context.getFilesDir(), "backups");
        File file = new File(folder, name);
        try {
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
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Stores today's date as the date of the last backup of that kind. */
    public void saveBackupDate(int kind) {
        String today = new SimpleDateFormat(Functions.DATE_FORMAT, Locale.US).format(new Date());
        new Functions(context).getSharedPreferences().edit().putString("backup_date_" + kind, today).apply();
    }

    public static void onServiceFinished(Boolean result, String message) {
    }
}
