/*
 * Shows the help text and two buttons; both get an ActivityClickDispatcher with this fragment and
 * the same code 11, and onViewClick tells them apart by the view id.
 */
package mic.app.gastosdiarios.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityDevelopment;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.ActivityClickDispatcher;

/** The help text, with buttons to the help web page and to support mail. */
public class FragmentHelp extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        Theme theme = new Theme(requireContext(), view);
        theme.setTextView(R.id.textHelp);
        theme.setButton(R.id.buttonWeb).setOnClickListener(new ActivityClickDispatcher(this, 11));
        theme.setButton(R.id.buttonMail).setOnClickListener(new ActivityClickDispatcher(this, 11));
        return view;
    }

    // The web page or a mail to support
    public static void onViewClick(FragmentHelp target, View view) {
        // Any view other than buttonWeb, which here is only buttonMail, opens a mail with an empty
        // body.
        if (view.getId() == R.id.buttonWeb) {
            ActivityDevelopment.openWebPage(target.requireContext(), R.string.url_help);
        } else {
            ActivityDevelopment.sendMail(target.requireContext(), "");
        }
    }
}
