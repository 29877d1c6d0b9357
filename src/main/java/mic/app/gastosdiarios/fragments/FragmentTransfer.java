package mic.app.gastosdiarios.fragments;

import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;

import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;

// Skeleton: the members the dispatchers call; its issue fills it.
public class FragmentTransfer extends Fragment {

    public static void H(FragmentTransfer target, Techniques technique) {
    }

    public static void handleDateUpdate(FragmentTransfer target, String date) {
    }

    public static void handleCalculatorResult(FragmentTransfer target, String result) {
    }

    public static void handleSave(FragmentTransfer target) {
    }

    public static void handleTimeSet(FragmentTransfer target, RadialPickerLayout layout, int hour, int minute, int second) {
    }
}
