package mic.app.gastosdiarios.files;

// Skeleton: the members the dispatchers call; its issue fills it.
public class BackupManager {

    public static void onServiceFinished(Boolean result, String message) {
    }
}
