package mic.app.gastosdiarios.files;

import android.content.Context;

import java.io.File;

public class FileManager {
    private final Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    /** Folder for files the app writes for a moment (server logs, files to send). */
    public File getFolderTemporary() {
        // The system may clear the cache folder, so only files needed for a short time belong
        // here.
        File folder = new File(context.getCacheDir(), "temporary");
        // The result of mkdirs is ignored, so an existing folder is returned as is, and callers
        // always get the same path.
        folder.mkdirs();
        return folder;
    }

    /** Folder of the records' pictures. */
    public File getFolderPhotos() {
        // Unlike the cache folder, files here stay until the app deletes them.
        File folder = new File(context.getFilesDir(), "photos");
        folder.mkdirs();
        return folder;
    }
}
