package mic.app.gastosdiarios.dialogs.datetime.time;

// Skeleton: the members the dispatchers call; its issue fills it.
public class TimePickerDialog {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second);
    }
}
