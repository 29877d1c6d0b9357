package mic.app.gastosdiarios.dialogs;

// Skeleton: the members the dispatchers call; its issue fills it.
public class DialogCalendar {

    public interface OnUpdateDateListener {
        void onUpdateDate(String date);
    }
}
