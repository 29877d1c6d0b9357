package mic.app.gastosdiarios.server.backups;

import mic.app.gastosdiarios.server.Services;

// Skeleton: the members the dispatchers call; its issue fills it.
public class SaveDatabaseFromJson {

    public static void e(SaveDatabaseFromJson target, Services.OnProcessEnd listener) {
    }

    public static void c(SaveDatabaseFromJson target, Services.OnProcessEnd listener) {
    }
}
