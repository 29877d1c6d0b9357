package mic.app.gastosdiarios.dialogs.datetime.time;

// Skeleton: the members the dispatchers call; its issue fills it.
public class RadialPickerLayout {

    public static void a(RadialPickerLayout target, Boolean[] values) {
    }

    public static void runTask(RadialPickerLayout target) {
    }
}
