package mic.app.gastosdiarios.fragments;

import android.view.View;
import androidx.fragment.app.Fragment;

// Skeleton: the members the dispatchers call; its issue fills it.
public class FragmentDatabase extends Fragment {

    public static void onFirstViewClick(FragmentDatabase target, View view) {
    }

    public static void onSecondViewClick(FragmentDatabase target, View view) {
    }

    public static void onThirdViewClick(FragmentDatabase target, View view) {
    }

    public static void onFourthViewClick(FragmentDatabase target, View view) {
    }

    public static void onFifthViewClick(FragmentDatabase target, View view) {
    }

    public static void onSixthViewClick(FragmentDatabase target, View view) {
    }

    public static void onSeventhViewClick(FragmentDatabase target, View view) {
    }

    public static void onEighthViewClick(FragmentDatabase target, View view) {
    }
}
