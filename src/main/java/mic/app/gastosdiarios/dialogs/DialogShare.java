/*
 * Runs a chain of dialogs that export records from table_movements as CSV and send the file. The
 * first list chooses this month or all records. onShareOptionClick writes the records to a
 * temporary file kept in the file field, and a second list chooses how the file leaves. Sharing
 * goes through a FileProvider content URI. Mailing needs the licence or a watched rewarded video,
 * then sends through RequestMail while DialogLoading shows progress until onShareFinished writes
 * the outcome. The file field is the state shared between the steps.
 */
package mic.app.gastosdiarios.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.ads_next_gen.RewardedManager;
import mic.app.gastosdiarios.files.Database;
import mic.app.gastosdiarios.files.FileManager;
import mic.app.gastosdiarios.server.RequestMail;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.PurchaseManager;

import unnamed.CallbackDispatcher;
import unnamed.DialogActionClickListener;
import unnamed.DialogClickListener;
import unnamed.ShareItemClickListener;

/**
 * Shares records: the records of this month or of all time, written as CSV to
 * a file that goes to another app (ACTION_SEND) or by e-mail (RequestMail) to the address typed.
 * Without the licence, the e-mail is unlocked by a rewarded video.
 */
public class DialogShare implements RewardedManager.OnFinishedListener {

    private final FragmentActivity activity;
    private final CustomDialog customDialog;
    private File file;

    public DialogShare(FragmentActivity activity) {
        this.activity = activity;
        this.customDialog = new CustomDialog(activity);
    }

    public void show() {
        showList(new ArrayList<>(Arrays.asList(activity.getString(R.string.share_month), activity.getString(R.string.share_all))), 0);
    }

    private void showList(ArrayList<String> items, int kind) {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_listview, true);
        ListView listView = customDialog.setListViewDialog(R.id.listView);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        // The kind (0 for the record choice, 1 for the destination) is handed to
        // ShareItemClickListener together with the items and the dialog.
        listView.setOnItemClickListener(new ShareItemClickListener(this, items, dialog, kind));
    }

    // Writes the records chosen, then asks where they go.
    public static void onShareOptionClick(DialogShare target, ArrayList list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // Position 0 formats today with the day fixed at 01, so the date >= ? filter keeps records
        // from the first of the current month, because stored yyyy-MM-dd dates compare as text. A
        // failed write leaves file null.
        target.file = target.writeFile(target.getRecords(position == 0 ? new SimpleDateFormat("yyyy-MM-01", Locale.US).format(new Date()) : ""));
        target.showList(new ArrayList<>(Arrays.asList(target.activity.getString(R.string.share_file),
                target.activity.getString(R.string.share_email))), 1);
    }

    // 0 shares the file with another app, 1 mails it.
    public static void onShareTargetClick(DialogShare target, ArrayList list, Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // A null file means writeFile failed, so nothing is sent and an error dialog is shown.
        if (target.file == null) {
            target.customDialog.showDialog(R.string.message_error_try_again, "", R.layout.dialog_attention);
        } else if (position == 0) {
            // The authority is the package name plus ".files", and it has to match the app's
            // FileProvider. The read grant lets the receiving app open the URI.
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/csv")
                    .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(target.activity,
                            target.activity.getPackageName() + ".files", target.file))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            target.activity.startActivity(Intent.createChooser(intent, target.file.getName()));
        } else if (new PurchaseManager(target.activity).isLicensed()) {
            target.showDialogEmail();
        } else {
            target.showDialogReward();
        }
    }

    private List<String> getRecords(String since) {
        List<String> lines = new ArrayList<>();
        // The header names the seven selected columns in query order.
        lines.add("date,time,account,category,sign,amount,detail");
        Database database = new Database(activity);
        try (Cursor cursor = database.getWritableDatabase().rawQuery("SELECT date, time, account, category,"
                + " sign, amount, detail FROM table_movements WHERE date >= ? ORDER BY date_idx", new String[]{since})) {
            while (cursor.moveToNext()) {
                StringBuilder line = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String value = String.valueOf(cursor.getString(i));
                    // Every value is quoted and inner quotes are doubled, so a"b is written as
                    // "a""b" and a comma inside a detail stays within one field. A null column
                    // becomes the text null through String.valueOf.
                    line.append(i == 0 ? "" : ",").append('"').append(value.replace("\"", "\"\"")).append('"');
                }
                lines.add(line.toString());
            }
        } finally {
            // The try-with-resources closes the cursor before this finally closes the database.
            database.close();
        }
        return lines;
    }

    private File writeFile(List<String> lines) {
        // The file name is fixed, so each export replaces the previous one in the temporary
        // folder.
        File export = new File(new FileManager(activity).getFolderTemporary(), "daily_expenses.csv");
        try (FileOutputStream out = new FileOutputStream(export)) {
            // Lines are joined with a newline, with none after the last line, and written as
            // UTF-8.
            out.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
            return export;
        } catch (IOException e) {
            // onShareTargetClick checks for this null.
            return null;
        }
    }

    private void showDialogReward() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_share_reward, true);
        Button buttonReward = customDialog.setButtonDialog(R.id.buttonReward);
        // The button starts disabled and is passed to requestRewardedAd along with its current
        // text colour.
        buttonReward.setEnabled(false);
        RewardedManager manager = new RewardedManager(activity, this);
        manager.requestRewardedAd(R.string.id_admob_rewarded_share, buttonReward, buttonReward.getCurrentTextColor());
        buttonReward.setOnClickListener(new DialogClickListener(dialog, manager, 1));
        customDialog.setButtonDialog(R.id.buttonClose).setOnClickListener(new DialogActionClickListener(dialog, 25));
    }

    // DialogClickListener (default): plays the video that unlocks the e-mail.
    public static void onRewardClick(Dialog dialog, RewardedManager manager, View view) {
        dialog.dismiss();
        manager.showRewardedAd();
    }

    @Override
    public void setFinished(boolean rewarded) {
        // Only an earned reward opens the e-mail form; otherwise nothing follows.
        if (rewarded) showDialogEmail();
    }

    private void showDialogEmail() {
        Dialog dialog = customDialog.buildDialog(R.layout.dialog_share_email, true);
        EditText editEmail = dialog.findViewById(R.id.editEmail);
        customDialog.setButtonDialog(R.id.buttonCancel).setOnClickListener(v -> dialog.dismiss());
        customDialog.setButtonDialog(R.id.buttonOk).setOnClickListener(v -> {
            dialog.dismiss();
            // The trimmed address is both shown in the loading dialog and used as the recipient.
            String email = editEmail.getText().toString().trim();
            DialogLoading dialogLoading = DialogLoading.initEmail(activity, email);
            dialogLoading.show(activity.getSupportFragmentManager(), "");
            new RequestMail(activity).sendMailWithFile(email, file, new CallbackDispatcher(0, this, dialogLoading));
        });
    }

    // CallbackDispatcher (onFinish): the end of the e-mail.
    public static void onShareFinished(DialogShare target, DialogLoading dialogLoading, Boolean result, String message) {
        // On success, the fixed sent message is shown. On failure, the message from the request is
        // shown as it is.
        dialogLoading.setMessageFinal(result ? target.activity.getString(R.string.message_email_sent) : message);
    }
}
