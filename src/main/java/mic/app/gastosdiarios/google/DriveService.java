/*
 * Wraps Drive v3 calls for folders and backup files: listing, creating and renaming folders,
 * listing a folder's files, and uploading, downloading and deleting files. Every method builds its
 * request inside Tasks.call on one shared single-thread executor, so requests run one at a time in
 * the order submitted, and an exception from a request fails the returned Task instead of reaching
 * the caller.
 */
package mic.app.gastosdiarios.google;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The Drive v3 requests of the backups, each run off the main thread as a Task. */
public class DriveService {

    private static final String FOLDER = "application/vnd.google-apps.folder";
    private static final String TYPE_FILE = "application/octet-stream";
    /**
     * One worker thread serves all requests of this instance.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Drive drive;

    public DriveService(Drive drive) {
        this.drive = drive;
    }

    public Task<FileList> queryFolders() {
        // Lists folders anywhere in the user's Drive that are not trashed, fetching only id and
        // name.
        return Tasks.call(executor, () -> drive.files().list()
                .setQ("mimeType='" + FOLDER + "' and trashed=false")
                .setSpaces("drive")
                .setFields("files(id, name)")
                .execute());
    }

    public Task<String> createFolder(String name) {
        // No parent is set, so Drive places the folder at the root; the Task yields the new id.
        File metadata = new File().setName(name).setMimeType(FOLDER);
        return Tasks.call(executor, () -> drive.files().create(metadata).setFields("id").execute().getId());
    }

    public Task<String> renameFolder(String folderId, String name) {
        // Only the name is sent as metadata, so the folder's other fields stay as they are.
        return Tasks.call(executor, () -> drive.files().update(folderId, new File().setName(name))
                .setFields("id").execute().getId());
    }

    public Task<FileList> queryFiles(String folderId) {
        // The folder id is placed inside quotes in the query; only direct children not in the
        // trash are listed.
        return Tasks.call(executor, () -> drive.files().list()
                .setQ("'" + folderId + "' in parents and trashed=false")
                .setSpaces("drive")
                .setFields("files(id, name)")
                .execute());
    }

    public Task<String> updateFile(String name, String path, String folderId, String fileId) {
        return Tasks.call(executor, () -> {
            // Replaces the content and name of the existing file with fileId, keeping its id.
            Drive.Files.Update request = drive.files().update(fileId, new File().setName(name),
                    new FileContent(TYPE_FILE, new java.io.File(path)));
            // Sends the whole file in one request instead of a resumable, chunked upload.
            request.getMediaHttpUploader().setDirectUploadEnabled(true);
            return request.setFields("id").execute().getId();
        });
    }

    public Task<String> createFile(String name, String path, String folderId) {
        return Tasks.call(executor, () -> {
            // Uploads a new file inside the given folder as generic binary data; the Task yields
            // its id.
            File metadata = new File().setName(name).setParents(Collections.singletonList(folderId));
            Drive.Files.Create request = drive.files().create(metadata, new FileContent(TYPE_FILE, new java.io.File(path)));
            request.getMediaHttpUploader().setDirectUploadEnabled(true);
            return request.setFields("id").execute().getId();
        });
    }

    public Task<Void> downloadToFile(java.io.File file, String fileId) {
        return Tasks.call(executor, () -> {
            // FileOutputStream truncates an existing file, and the stream is closed even when the
            // download fails.
            try (OutputStream out = new FileOutputStream(file)) {
                drive.files().get(fileId).executeMediaAndDownloadTo(out);
            }
            return null;
        });
    }

    public Task<Void> removeFile(String fileId) {
        return Tasks.call(executor, () -> {
            // Deletes the file outright, without moving it to the trash.
            drive.files().delete(fileId).execute();
            return null;
        });
    }
}
