/*
 * Builds one titled-less dialog at a time and hands back its views, coloured through a Theme.
 * buildDialog creates and shows the dialog and keeps it and its Theme in fields, so the setters
 * that follow act on the dialog built last. Calling a setter before buildDialog fails on the null
 * fields. showDialog chains these steps into a message with an OK button.
 */
package mic.app.gastosdiarios.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import mic.app.gastosdiarios.R;
import unnamed.DialogActionClickListener;

/** Builds and shows the app's dialogs from a layout, with the theme's colours on their views. */
public class CustomDialog {

    private final Context context;
    private Dialog dialog;
    private Theme theme;

    public CustomDialog(Context context) {
        this.context = context;
    }

    public Dialog buildDialog(int layout, boolean cancelable) {
        dialog = new Dialog(context);
        if (context instanceof Activity) dialog.setOwnerActivity((Activity) context);
        // The title feature has to be dropped before setContentView, because Android rejects
        // window features requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // The Theme looks views up in the decor view, so it is made after the content is set,
        // which puts the layout's views under it.
        theme = new Theme(context, dialog.getWindow().getDecorView());
        dialog.show();
        return dialog;
    }

    public TextView setTextDialog(int id) {
        return theme.setTextView(id);
    }

    public TextView setTitleDialog(int id) {
        return theme.setTitleDialog(id);
    }

    public Button setButtonDialog(int id) {
        return theme.setButton(id);
    }

    public ListView setListViewDialog(int id) {
        // The list comes straight from the dialog, with no theme colours, unlike the text and
        // button setters.
        return dialog.findViewById(id);
    }

    public ListView setListViewDialog(int id, int choiceMode) {
        ListView listView = setListViewDialog(id);
        listView.setChoiceMode(choiceMode);
        return listView;
    }

    /** A title line, a message line (hidden when empty) and an OK button that closes. */
    public void showDialog(int title, String message, int layout) {
        Dialog shown = buildDialog(layout, true);
        setTextDialog(R.id.textLine1).setText(title);
        TextView textMessage = setTextDialog(R.id.textLine2);
        textMessage.setText(message);
        // An empty message takes no space at all, because it uses GONE rather than INVISIBLE.
        textMessage.setVisibility(message.isEmpty() ? View.GONE : View.VISIBLE);
        setButtonDialog(R.id.buttonOk).setOnClickListener(new DialogActionClickListener(shown, 19));
    }

    /** Shows or hides an image of a dialog. */
    public static void setImageState(boolean visible, ImageView imageView) {
        imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Closes the dialog of the button.
    public static void closeDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
