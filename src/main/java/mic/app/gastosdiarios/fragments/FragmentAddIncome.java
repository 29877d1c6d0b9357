package mic.app.gastosdiarios.fragments;

import androidx.fragment.app.Fragment;

import com.daimajia.androidanimations.library.Techniques;

// Skeleton: the members the dispatchers call; its issue fills it.
public class FragmentAddIncome extends Fragment {

    public static void runPostedAction(FragmentAddIncome target) {
    }

    public static void playAnimation(FragmentAddIncome target, Techniques technique) {
    }
}
