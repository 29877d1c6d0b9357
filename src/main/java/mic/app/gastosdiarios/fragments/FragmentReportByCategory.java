package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import java.util.List;

// Skeleton: the members the dispatchers call; its issue fills it.
public class FragmentReportByCategory extends Fragment {

    public static void onFirstLabelClick(FragmentReportByCategory target, TextView textView, View view) {
    }

    public static void onSecondLabelClick(FragmentReportByCategory target, TextView textView, View view) {
    }

    public static void onFirstViewClick(FragmentReportByCategory target, View view) {
    }

    public static void onSecondViewClick(FragmentReportByCategory target, View view) {
    }

    public static void onThirdViewClick(FragmentReportByCategory target, View view) {
    }

    public static void onFourthViewClick(FragmentReportByCategory target, View view) {
    }

    public static void onFifthViewClick(FragmentReportByCategory target, View view) {
    }

    public static void onSixthViewClick(FragmentReportByCategory target, View view) {
    }

    public static void onSeventhViewClick(FragmentReportByCategory target, View view) {
    }

    public static void onEighthViewClick(FragmentReportByCategory target, View view) {
    }

    public static void onNinthViewClick(FragmentReportByCategory target, View view) {
    }

    public static void onTenthViewClick(FragmentReportByCategory target, View view) {
    }

    public static void onEleventhViewClick(FragmentReportByCategory target, View view) {
    }

    public static void onTwelfthViewClick(FragmentReportByCategory target, View view) {
    }

    public static void onThirteenthViewClick(FragmentReportByCategory target, View view) {
    }

    public static void onFourteenthViewClick(FragmentReportByCategory target, View view) {
    }

    public static void onFifteenthViewClick(FragmentReportByCategory target, View view) {
    }

    public static void onSixteenthViewClick(FragmentReportByCategory target, View view) {
    }

    public static void X(int position, long id, Dialog dialog, View view, AdapterView<?> parent, TextView textView, List list, FragmentReportByCategory target) {
    }

    public static void d0(int position, long id, Dialog dialog, View view, AdapterView<?> parent, TextView textView, List list, FragmentReportByCategory target) {
    }

    public static void e0(int position, long id, Dialog dialog, View view, AdapterView<?> parent, TextView textView, List list, FragmentReportByCategory target) {
    }

    public static void S(int position, long id, Dialog dialog, View view, AdapterView<?> parent, TextView textView, List list, FragmentReportByCategory target) {
    }
}
