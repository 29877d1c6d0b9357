/*
 * Shows a progress dialog that cannot be cancelled, with an optional account line and a message.
 * Three factories build it, and they differ only in the message. The account and the first message
 * travel in the fragment's arguments. Later messages from setMessage or setMessageFinal are kept
 * in a field and shown once the view exists. setMessageFinal switches the dialog to its end state:
 * the spinner goes, the close button appears, and the dialog becomes cancellable.
 */
package mic.app.gastosdiarios.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import mic.app.gastosdiarios.R;
import unnamed.ActivityClickDispatcher;

/**
 * Progress dialog of the server, Google and email tasks: the account, a message and a spinner.
 * A final message stops the spinner and shows the close button.
 */
public class DialogLoading extends DialogFragment {
    private static final String EMAIL = "email";
    private static final String MESSAGE = "message";
    private String message;
    private boolean isFinal;
    private TextView textMessage;
    private ProgressBar progressBar;
    private Button buttonClose;

    /**
     * The values travel in the arguments rather than in fields so the fragment can be rebuilt from
     * them, and setCancelable(false) keeps the dialog open until setMessageFinal runs.
     */
    private static DialogLoading init(String email, String message) {
        DialogLoading dialog = new DialogLoading();
        Bundle arguments = new Bundle();
        arguments.putString(EMAIL, email);
        arguments.putString(MESSAGE, message);
        dialog.setArguments(arguments);
        dialog.setCancelable(false);
        return dialog;
    }

    public static DialogLoading initServer(Context context, String email, int message) {
        return init(email, context.getString(message));
    }

    public static DialogLoading initGoogle(Context context, String email) {
        return init(email, context.getString(R.string.message_loading_google));
    }

    public static DialogLoading initEmail(Context context, String email) {
        return init(email, context.getString(R.string.message_loading_email));
    }

    // Close button: dismisses the dialog.
    public static void onViewClick(DialogLoading dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        String email = requireArguments().getString(EMAIL);
        TextView textEmail = view.findViewById(R.id.textEmail);
        textEmail.setText(email);
        // The account line is hidden when no address was given, whether the value is null or
        // empty.
        textEmail.setVisibility(email == null || email.isEmpty() ? View.GONE : View.VISIBLE);
        textMessage = view.findViewById(R.id.textMessage);
        progressBar = view.findViewById(R.id.progressBar);
        buttonClose = view.findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new ActivityClickDispatcher(this, 8));
        // A message set before the view existed takes precedence over the one in the arguments.
        if (message == null) {
            message = requireArguments().getString(MESSAGE);
        }
        showMessage();
        return view;
    }

    private void showMessage() {
        // Before onCreateView the views are null, so only the field changes here and onCreateView
        // shows the message later.
        if (textMessage != null) {
            textMessage.setText(message);
            progressBar.setVisibility(isFinal ? View.GONE : View.VISIBLE);
            buttonClose.setVisibility(isFinal ? View.VISIBLE : View.GONE);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        showMessage();
    }

    public void setMessageFinal(String message) {
        isFinal = true;
        setCancelable(true);
        setMessage(message);
    }
}
