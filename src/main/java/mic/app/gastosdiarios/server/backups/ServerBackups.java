/*
 * Runs the server side of backups from the UI. Saving and listing start in sendRequest, which
 * looks up the user (and creates one when missing) before branching. Restoring and deleting start
 * from the list dialog that listing opens. Each step is an asynchronous RequestBackups call whose
 * callback runs the next method, so control moves from sendRequest through onSendRequestResult or
 * onInsertUserResult to requestNext, the chosen request and its result handler. The fields
 * dialogLoading and automatic are shared by all those callbacks, so each handler reads whatever
 * the latest manual flow or sendRequest left there.
 */
package mic.app.gastosdiarios.server.backups;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.adapters.AdapterFileBackup;
import mic.app.gastosdiarios.dialogs.DialogLoading;
import mic.app.gastosdiarios.models.ModelFileBackup;
import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.utils.CustomDialog;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.NetworkState;

import org.json.JSONObject;

import unnamed.CryptoFunctionDispatcher;

/**
 * Drives the server backup flows: saving a backup, listing backups, restoring one and deleting all
 * listed ones. Each server call runs through a new RequestBackups, and the next step runs in its
 * callback. The day's automatic backup (UPLOAD_AUTOMATIC_BACKUP) is saved the same way without
 * dialogs, and its end goes to CryptoFunctionDispatcher.
 */
public class ServerBackups extends Services {

  private final Context context;
  private final CustomDialog customDialog;
  private final FragmentManager fragmentManager;
  /**
   * Null until the first showDialogLoading. setMessage and hideDialogLoading check for null
   * because the automatic flow never creates it, while onRestoreFinished relies on
   * requestRestoreBackup having shown it.
   */
  private DialogLoading dialogLoading;
  /**
   * Read once at construction from the backup_email preference, falling back to the R.string.email
   * text; it is shown in the loading dialog and the list dialog.
   */
  private final String email;
  /**
   * Set on every sendRequest and read later by the asynchronous callbacks, so they follow the mode
   * of the most recent call rather than a value passed along the chain.
   */
  private boolean automatic;

  public ServerBackups(Context context, FragmentManager fragmentManager) {
    this.context = context;
    this.customDialog = new CustomDialog(context);
    this.fragmentManager = fragmentManager;
    this.email = new Functions(context).getSharedPreferences()
      .getString("backup_email", context.getString(R.string.email));
  }

  /**
   * Runs when SaveDatabaseFromJson completes. It closes the list dialog and leaves the loading
   * dialog open, showing the final message.
   */
  private void onRestoreFinished(Dialog dialog) {
    dialog.dismiss();
    dialogLoading.setMessageFinal(context
      .getString(R.string.message_information_02));
  }

  /**
   * Maps the tapped row to its backup by position in the same list the adapter shows, so tapping
   * position 2 asks to restore the id of backups.get(2).
   */
  public void onBackupItemClick(
    List<ModelFileBackup> backups,
    Dialog dialogBackups,
    AdapterView<?> parent,
    View view,
    int position,
    long id
  ) {
    String key = backups.get(position).getIdBackup();
    showDialogRestoreBackup(key, dialogBackups);
  }

  private void onDeleteAllClick(
    List<ModelFileBackup> backups,
    Dialog dialogBackups,
    View view
  ) {
    showDialogDeleteBackups(backups, dialogBackups);
  }

  private static void onBackupsCloseClick(Dialog dialogBackups, View view) {
    dialogBackups.dismiss();
  }

  private static void onBackupsDismiss(
    Dialog dialogBackups,
    DialogInterface dialog
  ) {
    dialogBackups.dismiss();
  }

  /**
   * Only builds and wires a confirmation, so nothing reaches the server until OK is pressed.
   * Cancel closes just this dialog and leaves the list open.
   */
  private void showDialogRestoreBackup(
    String idBackup,
    Dialog dialogBackups
  ) {
    Dialog dialogRestore = customDialog.buildDialog(R.layout.dialog_confirm, true);
    TextView textBody = customDialog.setTextDialog(R.id.textBody);
    View buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
    View buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
    textBody.setText(R.string.message_question_04);
    buttonOk.setOnClickListener(view -> onRestoreConfirmClick(
      dialogRestore,
      idBackup,
      dialogBackups,
      view
    ));
    buttonCancel.setOnClickListener(view -> onRestoreCancelClick(dialogRestore, view));
  }

  private static void onRestoreCancelClick(Dialog dialogConfirm, View view) {
    dialogConfirm.dismiss();
  }

  /**
   * The list dialog is handed on, not closed, so it stays behind the loading dialog until the
   * restore ends.
   */
  public void onRestoreConfirmClick(
    Dialog dialogRestore,
    String idBackup,
    Dialog dialogBackups,
    View view
  ) {
    dialogRestore.dismiss();
    requestRestoreBackup(idBackup, dialogBackups);
  }

  /**
   * The whole list shown in the list dialog is passed on for deletion, not a selection.
   */
  private void showDialogDeleteBackups(
    List<ModelFileBackup> backups,
    Dialog dialogBackups
  ) {
    Dialog dialogDelete = customDialog.buildDialog(R.layout.dialog_confirm, true);
    TextView textBody = customDialog.setTextDialog(R.id.textBody);
    Button buttonOk = customDialog.setButtonDialog(R.id.buttonOk);
    Button buttonCancel = customDialog.setButtonDialog(R.id.buttonCancel);
    textBody.setText(R.string.message_question_10);
    buttonOk.setText(R.string.button_yes);
    buttonCancel.setText(R.string.button_no);
    buttonCancel.setOnClickListener(view -> onDialogDismissClick(dialogDelete, view));
    buttonOk.setOnClickListener(view -> onDeleteConfirmClick(
      backups,
      dialogBackups,
      dialogDelete,
      view
    ));
  }

  private static void onDialogDismissClick(Dialog dialogDelete, View view) {
    dialogDelete.dismiss();
  }

  /**
   * The delete request starts before the confirmation closes. Its result closes the list dialog
   * only on success.
   */
  public void onDeleteConfirmClick(
    List<ModelFileBackup> backups,
    Dialog dialogBackups,
    Dialog dialogDelete,
    View view
  ) {
    requestDeleteBackups(backups, dialogBackups);
    dialogDelete.dismiss();
  }

  /**
   * Obtener los datos de un usuario.
   */
  public void sendRequest(int typeProcess, OnProcessEnd onProcessEnd) {
    // Without a connection only a warning is shown (none for the automatic backup). No loading
    // dialog opens and onProcessEnd is not called.
    NetworkState networkState = new NetworkState(context);
    // UPLOAD_AUTOMATIC_BACKUP turns off every dialog: no loading dialog opens here, and
    // showDialogMessageError forwards errors instead of showing them.
    automatic = typeProcess == UPLOAD_AUTOMATIC_BACKUP;

    if (networkState.isOnline()) {
      if (!automatic) showDialogLoading();
      RequestBackups backups = new RequestBackups(context);
      // Worked path: sendRequest(2, cb) while online, searchUser succeeds with hasUser false,
      // insertUser succeeds, requestNext(2) calls getList, then onGetBackupsResult calls cb.onEnd,
      // closes the loading dialog and opens the list.
      backups.searchUser((result, message, hasUser) -> onSendRequestResult(
        typeProcess,
        onProcessEnd,
        result,
        message,
        hasUser
      ));
    } else if (!automatic) {
      customDialog.showDialog(
        R.string.message_not_network,
        "",
        R.layout.dialog_attention
      );
    }
  }

  /**
   * When the user exists, the message string is passed on as the server path that
   * requestInsertBackup uses. On failure it is the error text, and onProcessEnd is still called so
   * the caller learns the flow ended.
   */
  public void onSendRequestResult(
    int typeProcess,
    OnProcessEnd onProcessEnd,
    Boolean result,
    String message,
    Boolean hasUser
  ) {
    if (result) {
      if (hasUser) {
        requestNext(typeProcess, message, onProcessEnd);
      } else {
        requestInsertUser(typeProcess, onProcessEnd);
      }
    } else {
      hideDialogLoading();
      showDialogMessageError(message);
      onProcessEnd.onEnd();
    }
  }

  /**
   * Insertar un usuario de servidor.
   *
   * @param typeProcess - Tipo de proceso a realizar.
   */
  private void requestInsertUser(
    int typeProcess,
    OnProcessEnd onProcessEnd
  ) {
    Log.i("SERVER_RESPONSE", "requestInsertUser()");
    RequestBackups backups = new RequestBackups(context);
    backups.insertUser((result, message) -> onInsertUserResult(
      typeProcess,
      onProcessEnd,
      result,
      message
    ));
  }

  /**
   * Same branching as onSendRequestResult, reached when the user had to be created first; the
   * message from the insert becomes the server path.
   */
  public void onInsertUserResult(
    int typeProcess,
    OnProcessEnd onProcessEnd,
    Boolean result,
    String message
  ) {
    if (result) {
      requestNext(typeProcess, message, onProcessEnd);
    } else {
      hideDialogLoading();
      showDialogMessageError(message);
      onProcessEnd.onEnd();
    }
  }

  // 0: guardar una copia de seguridad, 2: obtener la lista de copias, 3: la copia automática
  private void requestNext(
    int typeProcess,
    String pathServer,
    OnProcessEnd onProcessEnd
  ) {
    // Only 0, 2 and 3 continue to a server call. Any other value just closes the loading dialog and
    // never calls onProcessEnd.
    if (typeProcess == 0 || automatic) {
      // Checked before the 2 branch, so an automatic run always saves a backup whatever its type
      // number is.
      requestInsertBackup(pathServer, onProcessEnd);
    } else if (typeProcess == 2) {
      requestGetBackups(onProcessEnd);
    } else {
      hideDialogLoading();
    }
  }

  /**
   * Insertar una copia de seguridad en el servidor.
   */
  private void requestInsertBackup(
    String pathServer,
    OnProcessEnd onProcessEnd
  ) {
    Log.i("SERVER_RESPONSE", "requestInsertBackup()");
    RequestBackups backups = new RequestBackups(context);
    // The automatic flag travels with the insert request as well as steering the callback below.
    backups.insert(
      pathServer,
      automatic,
      (result, message) -> onInsertBackupSent(
        onProcessEnd, result, message
    ));
  }

  /**
   * Obtener la lista de copias de seguridad del usuario.
   */
  private void requestGetBackups(OnProcessEnd onProcessEnd) {
    Log.i("SERVER_RESPONSE", "requestGetBackups()");
    RequestBackups backups = new RequestBackups(context);
    backups.getList((result, message, list) -> onGetBackupsResult(
      onProcessEnd,
      result,
      message,
      list)
    );
  }

  /**
   * Restaurar una copia de seguridad.
   *
   * @param idBackup - Identificador de la copia de seguridad.
   */
  private void requestRestoreBackup(String idBackup, Dialog dialogBackups) {
    Log.i("SERVER_RESPONSE", "requestRestoreBackup()");
    // Restore starts from the list dialog rather than sendRequest, so it opens its own loading
    // dialog here, which onRestoreFinished later updates.
    showDialogLoading();
    RequestBackups backups = new RequestBackups(context);
    backups.restore(
      idBackup,
      (result, message, data) -> onRestoreResult(
        dialogBackups, result, message, data));
  }

  /**
   * Eliminar las copias de seguridad de la lista.
   */
  private void requestDeleteBackups(
    List<ModelFileBackup> backups,
    Dialog dialogBackups
  ) {
    Log.i("SERVER_RESPONSE", "requestDeleteBackups()");
    showDialogLoading();
    RequestBackups request = new RequestBackups(context);
    request.deleteAll(backups, (result, message) -> onDeleteBackupsResult(
      dialogBackups, result, message
    ));
  }

  private void onRestoreResult(
    Dialog dialogBackups,
    Boolean result,
    String message,
    JSONObject data
  ) {
    if (result) {
      // The loading dialog is handed to the database writer, and its completion callback runs
      // onRestoreFinished. On failure the list dialog stays open behind the error.
      SaveDatabaseFromJson database = new SaveDatabaseFromJson(
        context,
        data,
        dialogLoading
      );
      database.execute(() -> onRestoreFinished(dialogBackups));
    } else {
      hideDialogLoading();
      showDialogMessageError(message);
    }
  }

  private void onDeleteBackupsResult(
    Dialog dialogBackups,
    Boolean result,
    String message
  ) {
    // On success the loading dialog is not dismissed; it switches to its final deleted-backups
    // message while the list dialog closes.
    if (result) {
      dialogBackups.dismiss();
      setMessage(context.getString(R.string.message_deleted_backups));
    } else {
      hideDialogLoading();
      showDialogMessageError(message);
    }
  }

  private void onGetBackupsResult(
    OnProcessEnd onProcessEnd,
    Boolean result,
    String message,
    List<ModelFileBackup> backups
  ) {
    // onEnd runs on both outcomes, before the loading dialog closes and before the list or error
    // dialog opens.
    onProcessEnd.onEnd();
    hideDialogLoading();

    if (result) {
      showDialogBackups(backups);
    } else {
      showDialogMessageError(message);
    }
  }

  private void onInsertBackupResult(
    OnProcessEnd onProcessEnd,
    Boolean result,
    String message
  ) {
    // Success keeps the loading dialog open with the saved-backup message, and only failure closes
    // it. onProcessEnd is called on both outcomes.
    if (result) {
      setMessage(context.getString(R.string.message_saved_backup));
    } else {
      hideDialogLoading();
      showDialogMessageError(message);
    }
    onProcessEnd.onEnd();
  }

  private void onInsertBackupSent(
    OnProcessEnd onProcessEnd,
    Boolean result,
    String fileName
  ) {
    if (result) {
      // The string is a file name only on success, where it is passed to sendTables; on failure it
      // is the error text. In automatic mode the send result goes to CryptoFunctionDispatcher(0)
      // instead of onInsertBackupResult, so onProcessEnd is then reached only on failure paths.
      requestSendTables(fileName, automatic ? new CryptoFunctionDispatcher(0) : (sent, message) -> onInsertBackupResult(
        onProcessEnd,
        sent,
        message)
      );
    } else {
      hideDialogLoading();
      showDialogMessageError(fileName);
      onProcessEnd.onEnd();
    }
  }

  private void setMessage(String message) {
    // The null check covers the automatic flow, which never opens a loading dialog.
    if (dialogLoading != null) {
      dialogLoading.setMessageFinal(message);
    }
  }

  private void hideDialogLoading() {
    if (dialogLoading != null) {
      dialogLoading.dismiss();
    }
  }

  /**
   * Enviar las tablas al servidor.
   */
  private void requestSendTables(String table, OnFinished onFinish) {
    // A fresh RequestBackups per call, as in every other request; onFinish receives the send
    // result.
    RequestBackups requestBackups = new RequestBackups(context);
    requestBackups.sendTables(table, onFinish);
  }

  private void showDialogLoading() {
    // Replaces any earlier loading dialog reference, so later setMessage and hideDialogLoading
    // calls act on this new one.
    dialogLoading = DialogLoading.initServer(
      context, email, R.string.message_progress_07
    );
    dialogLoading.show(fragmentManager, "");
  }

  private void showDialogMessageError(String message) {
    // In automatic mode no dialog appears: the error text goes to
    // CryptoFunctionDispatcher(0).onFinish with false, and the calling handler still calls
    // onProcessEnd where it does so.
    if (automatic) {
      new CryptoFunctionDispatcher(0).onFinish(false, message);
      return;
    }
    customDialog.showDialog(
      R.string.message_error_try_again,
      message,
      R.layout.dialog_attention
    );
  }

  private void showDialogBackups(List<ModelFileBackup> backups) {
    Dialog dialog = customDialog.buildDialog(R.layout.dialog_backups, true);
    TextView textTitle = customDialog.setTitleDialog(R.id.titleDialog);
    TextView textEmail = customDialog.setTextDialog(R.id.textEmail);
    ListView listBackups = customDialog.setListViewDialog(
      R.id.listBackups, 1
    );
    View buttonDeleteAll = customDialog.setButtonDialog(R.id.buttonDeleteAll);
    View buttonClose = customDialog.setButtonDialog(R.id.buttonClose);
    // With no backups only Delete all is disabled; the empty list and the Close button still show.
    if (backups.isEmpty()) {
      buttonDeleteAll.setEnabled(false);
    }
    textEmail.setText(email);
    textTitle.setText(R.string.server);
    listBackups.setAdapter(
      new AdapterFileBackup(context, backups, 1)
    );
    // Each listener captures this dialog and this list, so restore and delete act on the rows
    // shown here.
    listBackups.setOnItemClickListener((parent, view, position, id) -> onBackupItemClick(
      backups,
      dialog,
      parent,
      view,
      position,
      id)
    );
    buttonDeleteAll.setOnClickListener(view -> onDeleteAllClick(
      backups,
      dialog,
      view
    ));
    buttonClose.setOnClickListener(view -> onBackupsCloseClick(dialog, view));
    dialog.setOnDismissListener(dialogInterface -> onBackupsDismiss(dialog, dialogInterface));
  }
}
