package mic.app.gastosdiarios.taptargetview;

// Skeleton: the members the dispatchers call; its issue fills it.
public class ViewTapTarget {

    public static void a(ViewTapTarget target, Runnable runnable) {
    }
}
