package mic.app.gastosdiarios.fragments;

import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;

import mic.app.gastosdiarios.dialogs.datetime.time.RadialPickerLayout;

// Skeleton: the members the dispatchers call; its issue fills it.
public class FragmentAddExpense extends Fragment {

    public static void onResultUpdated(FragmentAddExpense target, String result) {
    }

    public static void onSaveClicked(FragmentAddExpense target) {
    }

    public static void onDateUpdated(FragmentAddExpense target, String date) {
    }

    public static void onTimeSelected(FragmentAddExpense target, RadialPickerLayout layout, int hour, int minute, int second) {
    }

    public static void playAnimation(FragmentAddExpense target, Techniques technique) {
    }
}
