/*
 * An immutable record of one backup entry, filled by one of three constructors. The four-string
 * constructor always marks it as a file. The other two take isFile from the caller or default it
 * to false.
 */
package mic.app.gastosdiarios.models;

/** A backup file: on the server (id, date, origin) or in Google Drive (name, date, type, id). */
public class ModelFileBackup {
    private final String fileName;
    private final String fileDate;
    private final String fileFormat;
    private final String fileId;
    private final boolean isFile;

    public ModelFileBackup(String fileName, String fileDate, String fileFormat, String fileId) {
        this.fileName = fileName;
        this.fileDate = fileDate;
        this.fileFormat = fileFormat;
        this.fileId = fileId;
        this.isFile = true;
    }

    /**
     * For server backups the creation date is used as both the name and the date, and the origin
     * goes into fileFormat.
     */
    public ModelFileBackup(String idBackup, String dateCreation, String createdIn, boolean isFile) {
        this.fileName = dateCreation;
        this.fileDate = dateCreation;
        this.fileFormat = createdIn;
        this.fileId = idBackup;
        this.isFile = isFile;
    }

    public ModelFileBackup(String idBackup, String dateCreation, String createdIn) {
        this(idBackup, dateCreation, createdIn, false);
    }

    /**
     * Returns the same field as getFileId. For server backups that field holds the backup id.
     */
    public String getIdBackup() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileDate() {
        return fileDate;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public String getFileId() {
        return fileId;
    }

    public boolean isFile() {
        return isFile;
    }
}
