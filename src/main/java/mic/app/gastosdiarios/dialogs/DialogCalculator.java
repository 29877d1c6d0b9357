package mic.app.gastosdiarios.dialogs;

// Skeleton: the members the dispatchers call; its issue fills it.
public class DialogCalculator {

    public interface OnUpdateResultListener {
        void onUpdateResult(String result);
    }
}
