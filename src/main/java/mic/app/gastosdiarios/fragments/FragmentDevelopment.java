/*
 * Shows the contact screen with two buttons: one opens a dialog where the user writes a message to
 * be sent by mail, and the other asks for confirmation before opening the web site. Each dialog's
 * OK and Cancel buttons get a listener built with this fragment, the dialog (plus the text field
 * for the message) and index 0 or 1. The static handlers below take those same values, and each of
 * them closes the dialog, except when the message is empty.
 */
package mic.app.gastosdiarios.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.activities.ActivityDevelopment;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Theme;
import unnamed.DevelopmentClickListener;
import unnamed.WebsiteDialogClickListener;

/** Contact with the developer: a message by mail, or the developer's web site. */
public class FragmentDevelopment extends Fragment {
    private CustomDialog customDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_development, container, false);
        customDialog = new CustomDialog(requireContext());
        Theme theme = new Theme(requireContext(), view);
        theme.setTextView(R.id.textMessage);
        theme.setButton(R.id.buttonWrite).setOnClickListener(v -> showWrite());
        theme.setButton(R.id.buttonWeb).setOnClickListener(v -> showWeb());
        return view;
    }

    private void showWrite() {
        // The EditText is taken from the built dialog so the send handler can read it and flag an
        // error on it.
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_contact, true);
        customDialog.setTitleDialog(R.id.textTitle).setText(R.string.title_contact);
        EditText editText = dialog.findViewById(R.id.editText);
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new DevelopmentClickListener(this, editText, dialog, 0));
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new DevelopmentClickListener(this, editText, dialog, 1));
    }

    private void showWeb() {
        // A confirmation comes first, so the web site opens only after OK.
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_confirm, true);
        customDialog.setTextDialog(R.id.textBody).setText(R.string.open_website);
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(new WebsiteDialogClickListener(this, dialog, 0));
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(new WebsiteDialogClickListener(this, dialog, 1));
    }

    // Sends the message written
    public static void onSendMessageClick(FragmentDevelopment target, EditText editText, Dialog dialog, View view) {
        // The text is trimmed, so a message of only spaces counts as empty: the field shows an
        // error and the dialog stays open for another try.
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) {
            editText.setError(target.getString(R.string.message_empty));
            return;
        }
        // The dialog closes only after the text has been handed to sendMail.
        ActivityDevelopment.sendMail(target.requireContext(), text);
        dialog.dismiss();
    }

    // Cancel
    public static void onCancelMessageClick(FragmentDevelopment target, EditText editText, Dialog dialog, View view) {
        dialog.dismiss();
    }

    // Opens the web site
    public static void onOpenWebsiteClick(FragmentDevelopment target, Dialog dialog, View view) {
        ActivityDevelopment.openWebPage(target.requireContext(), R.string.url_website);
        dialog.dismiss();
    }

    // Cancel
    public static void onCancelWebsiteClick(FragmentDevelopment target, Dialog dialog, View view) {
        dialog.dismiss();
    }
}
