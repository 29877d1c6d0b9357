/*
 * Runs one Google Drive session for backups: sign in, find or prepare the app's folder, then
 * either upload a file or list the stored backups for download and restore. Control passes through
 * chained asynchronous callbacks: onResume starts sign-in, onActivityResult builds the Drive
 * client, searchAppFolder settles folderId, and executeAction branches on the action read from the
 * launching intent. Each step's failure goes to failureListener, which shows the error and leaves
 * the session open until the user closes it. The fields folderId, listFiles and the view
 * references are shared state that later steps rely on earlier steps having set.
 */
package mic.app.gastosdiarios.google

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.api.services.drive.model.FileList

import java.io.File

import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.adapters.AdapterFileBackup
import mic.app.gastosdiarios.files.BackupManager
import mic.app.gastosdiarios.models.ModelFileBackup
import mic.app.gastosdiarios.utils.CustomDialog
import mic.app.gastosdiarios.utils.Functions

import unnamed.ItemSorter

/**
 * Finishes itself when the session ends: after an automatic upload, on close, on back, or on an
 * unknown action.
 */
class DriveV3 : Activity() {

    /**
     * Set in onCreate and cleared on the first onResume, so sign-in is launched once per creation
     * and not again when the sign-in screen returns and the activity resumes.
     */
    private var isFirstOpen: Boolean = false
    private lateinit var context: Context
    private lateinit var appName: String
    private var email: String? = null
    /**
     * Drive id of the app folder; every file query, upload and rename depends on it being set by
     * searchAppFolder, createAppFolder or renameAppFolder first.
     */
    private var folderId: String? = null
    /**
     * Name the uploaded file gets in Drive, and the name matched against existing files to decide
     * between overwrite and create.
     */
    private var fileName: String? = null
    /**
     * Local path of the file to upload; passed through unchanged to the Drive upload calls.
     */
    private var fileSource: String? = null
    /**
     * Only assigned after a successful sign-in, so any Drive call made earlier would throw an
     * uninitialized-property error.
     */
    private lateinit var driveService: DriveService
    /**
     * The progress bar and the views on the following lines are reassigned to a download dialog's
     * views by showDialogDownloading, after which updateMessage and failureListener write there.
     */
    private lateinit var progressAction: ProgressBar
    private lateinit var textEmail: TextView
    private lateinit var textMessage: TextView
    private lateinit var textFileName: TextView
    private lateinit var buttonClose: Button
    private lateinit var backupManager: BackupManager
    private lateinit var preferences: SharedPreferences
    private lateinit var customDialog: CustomDialog
    /**
     * Filled by setListFiles, sorted and pruned by cleanBackupFolder, and shown by
     * showDialogBackups; item clicks index into it by position.
     */
    private val listFiles = ArrayList<ModelFileBackup>()
    /**
     * Holds one of the companion's action constants once onCreate has read the intent.
     */
    private var driveAction = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isFirstOpen = true
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_connection)
        context = this
        backupManager = BackupManager(this)
        customDialog = CustomDialog(this)
        preferences = Functions(this).getSharedPreferences()

        //Recibo nombre de archivo y tipo de acción para ejecutar en Google Drive.
        val intent = intent
        fileName = intent.getStringExtra("file_drive")
        fileSource = intent.getStringExtra("file_path")
        // A missing extra yields 9, which matches no action, so executeAction logs it and finishes
        // the activity.
        driveAction = intent.getIntExtra("drive_action", 9)
        appName = context.getString(R.string.app_name)

        val imageLogo = findViewById<ImageView>(R.id.imageLogo)
        val textTitle = findViewById<TextView>(R.id.textTitle)
        imageLogo.setImageResource(R.drawable.drive)
        textTitle.setText(R.string.drive)

        progressAction = findViewById(R.id.progressAction)
        textEmail = findViewById(R.id.textEmail)
        textMessage = findViewById(R.id.textMessage)
        textFileName = findViewById(R.id.textFileName)
        textMessage.setText(R.string.message_progress_07)

        buttonClose = findViewById(R.id.buttonClose)
        // Hidden while work is in progress; updateMessage and failureListener reveal it when a
        // step ends.
        buttonClose.visibility = View.GONE
        buttonClose.setOnClickListener {
            logMessage("Session is over...")
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the sign-in request is handled; a cancelled sign-in or a null result shows the
        // authentication error and reveals the close button.
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            logMessage("REQUEST_CODE_SIGN_IN")
            if (resultCode == RESULT_OK && data != null) {
                logMessage("Signed in successfully!")
                handleSignInResult(data)
            } else {
                logMessage("resultCode: $resultCode")
                updateMessage(R.string.message_authentication_error, true)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Finishes first and then still hands the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) finish()
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume: $isFirstOpen")
        // Example: the first resume launches sign-in and clears the flag; when the sign-in screen
        // returns, onResume runs again but skips this block.
        if (isFirstOpen) {
            signInGoogle()
            isFirstOpen = false
        }
    }

    private fun logMessage(message: String) {
        Log.i(TAG, message)
    }

    private fun signInGoogle() {
        logMessage("signInGoogleDrive()")

        // Asks for the Drive file scope plus the email; the same scope is given to the credential
        // in handleSignInResult so the Drive calls carry the granted permission.
        val signInOptions: GoogleSignInOptions = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Scope(DriveScopes.DRIVE_FILE))
            .requestEmail()
            .build()

        val googleSignInClient = GoogleSignIn.getClient(this, signInOptions)

        startActivityForResult(googleSignInClient.signInIntent, REQUEST_CODE_SIGN_IN)
    }

    private fun handleSignInResult(result: Intent) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
            .addOnSuccessListener { googleSignInAccount: GoogleSignInAccount ->

                //Account credits
                email = googleSignInAccount.email
                textEmail.text = email
                logMessage("Signed in as: $email")

                //Save account email
                val preferences = Functions(context).getSharedPreferences()
                val editor = preferences.edit()
                // Stores the signed-in address under this key, separate from the field that the
                // backups dialog shows.
                editor.putString("backup_email", googleSignInAccount.email)
                editor.apply()

                //Use the authenticated account to sign in to the Drive service.
                val credential = GoogleAccountCredential.usingOAuth2(
                    this, setOf(DriveScopes.DRIVE_FILE)
                )
                credential.selectedAccount = googleSignInAccount.account
                // The HTTP transport, JSON factory and credential form the Drive client; the app
                // name labels its requests.
                val googleDriveService = Drive.Builder(
                    NetHttpTransport(), JacksonFactory.getDefaultInstance(), credential
                ).setApplicationName(appName).build()

                //Call driveService
                driveService = DriveService(googleDriveService)

                //Start actions
                searchAppFolder()
            }
            .addOnFailureListener(failureListener("handleSignInResult"))
    }

    private fun searchAppFolder() {
        logMessage("searchAppFolder()")

        driveService
            .queryFolders()
            .addOnSuccessListener { fileList: FileList ->
                val oldFolder = context.getString(R.string.app_folder_old)
                // The first folder whose name matches either the old or the current app folder
                // name wins, and the loop stops there. An old-named folder is renamed first and
                // then used.
                for (file in fileList.files) {
                    logMessage("Folder: ${file.name} -> ${file.id}")
                    if (oldFolder == file.name) {
                        folderId = file.id
                        renameAppFolder()
                        return@addOnSuccessListener
                    } else if (appName == file.name) {
                        folderId = file.id
                        executeAction(true)
                        return@addOnSuccessListener
                    }
                }
                // Reached only when no listed folder matched, so a new folder is created.
                if (folderId == null) createAppFolder()
            }
            .addOnFailureListener(failureListener("searchAppFolder"))
    }

    /**
     * Builds a listener that tags the error with the step name, shows it in the message view, and
     * swaps the progress bar for the close button. The session is not finished.
     */
    private fun failureListener(methodName: String): OnFailureListener {
        return OnFailureListener { e: Exception ->
            val message = "$methodName(): ${e.message}"
            logMessage(message)
            textMessage.text = message
            buttonClose.visibility = View.VISIBLE
            progressAction.visibility = View.GONE
        }
    }

    //Run the requested action once the app folder is known
    private fun executeAction(existFolder: Boolean) {
        // UPLOAD_FILE shows an uploading message; UPLOAD_AUTOMATIC_BACKUP runs the same upload
        // without changing the text; GET_FILE_LIST lists only when the folder already existed.
        if (driveAction == UPLOAD_FILE) {
            logMessage("UPLOAD_FILE")
            updateMessage(R.string.message_dropbox_01, false)
            searchFileOnFolder()
        } else if (driveAction ==  GET_FILE_LIST) {
            logMessage("GET_FILE_LIST")
            if (existFolder) {
                createListFromAppFolder()
            } else {
                updateMessage(R.string.message_drive_10, true)
            }
        } else if (driveAction == UPLOAD_AUTOMATIC_BACKUP) {
            logMessage("UPLOAD_AUTOMATIC_BACKUP")
            searchFileOnFolder()
        } else {
            logMessage("Unrecognized action: $driveAction")
            logMessage("Session is over...")
            finish()
        }
    }

    /**
     * With finishing true the step is over: the close button shows and progress hides. With false
     * the reverse applies, so the user cannot close mid-step.
     */
    private fun updateMessage(message: Int, finishing: Boolean) {
        textMessage.setText(message)
        if (finishing) {
            buttonClose.visibility = View.VISIBLE
            progressAction.visibility = View.GONE
        } else {
            buttonClose.visibility = View.GONE
            progressAction.visibility = View.VISIBLE
        }
    }

    /**
     * Used for the final upload or download result: it shows the file name and always ends the
     * progress state.
     */
    private fun updateMessage(message: Int, fileName: String?) {
        textMessage.setText(message)
        textFileName.text = fileName
        textFileName.visibility = View.VISIBLE
        buttonClose.visibility = View.VISIBLE
        progressAction.visibility = View.GONE
    }

    private fun createAppFolder() {
        logMessage("createAppFolder()")
        driveService
            .createFolder(appName)
            .addOnSuccessListener { s: String? ->
                folderId = s
                logMessage("Folder was created successfully!")
                // Passing false means a new folder holds no backups, so a file-list request ends
                // with a message instead of listing.
                executeAction(false)
            }
            .addOnFailureListener(failureListener("createAppFolder"))
    }

    private fun renameAppFolder() {
        logMessage("renameAppFolder()")
        driveService
            .renameFolder(folderId!!, appName)
            .addOnSuccessListener { s: String? ->
                folderId = s
                logMessage("Folder was renamed successfully!")
                executeAction(true)
            }
            .addOnFailureListener(failureListener("renameAppFolder"))
    }

    private fun searchFileOnFolder() {
        logMessage("searchFileOnFolder() -> $fileName")

        driveService
            .queryFiles(folderId)
            .addOnSuccessListener { fileList: FileList ->
                var fileId: String? = null
                // Matches by exact name; the first match is overwritten, and if none matches a new
                // file is created.
                for (file in fileList.files) {
                    logMessage("file: ${file.name}")
                    if (fileName == file.name) {
                        fileId = file.id
                        break
                    }
                }
                if (fileId != null) {
                    overwriteFileInFolder(fileId)
                } else {
                    newFileInFolder()
                }
                // The pruning list comes from this query, taken before the upload finishes, so a
                // newly created file is not in it and cannot be deleted in this pass.
                if (driveAction == UPLOAD_AUTOMATIC_BACKUP) {
                    setListFiles(fileList)
                }
            }
            .addOnFailureListener(failureListener("searchFileOnFolder"))
    }

    private fun overwriteFileInFolder(fileId: String) {
        logMessage("overwriteFileInFolder()")
        driveService
            .updateFile(fileName, fileSource, folderId, fileId)
            .addOnSuccessListener { savedFileId: String ->
                logMessage("$fileName was updated!")
                updateMessage(R.string.message_file_uploaded, fileName)
                // Automatic backups record the backup date and end the session silently. A manual
                // upload leaves the result on screen for the user to close.
                if (driveAction == UPLOAD_AUTOMATIC_BACKUP) {
                    backupManager.saveBackupDate(2)
                    logMessage("Session is over...")
                    finish()
                }
            }
            .addOnFailureListener(failureListener("overwriteFileInFolder"))
    }

    private fun newFileInFolder() {
        logMessage("newFileOnFolder()")
        driveService
            .createFile(fileName, fileSource, folderId)
            .addOnSuccessListener { createdFileId: String ->
                logMessage("$fileName was created!")
                updateMessage(R.string.message_file_uploaded, fileName)
                if (driveAction == UPLOAD_AUTOMATIC_BACKUP) {
                    backupManager.saveBackupDate(2)
                    logMessage("Session is over...")
                    finish()
                }
            }
            .addOnFailureListener(failureListener("newFileOnFolder"))
    }

    private fun createListFromAppFolder() {
        logMessage("createListFromAppFolder()")
        driveService
            .queryFiles(folderId)
            .addOnSuccessListener { fileList: FileList ->
                setListFiles(fileList)
                // The dialog opens after pruning, so it lists the files in cleanBackupFolder's
                // order; in this action nothing is deleted.
                showDialogBackups()
                logMessage("Backup list has items: ${listFiles.size}")
            }
            .addOnFailureListener(failureListener("createListFromAppFolder"))
    }

    private fun setListFiles(fileList: FileList) {
        // Appends without clearing, so listFiles holds only what this call adds when it is the
        // first call of the session. Only names ending in sqlite, string or db are kept.
        for (file in fileList.files) {
            val itemName = file.name
            val itemDate = getDate(itemName)
            val itemType = getType(itemName)
            val itemExtension = getExtension(itemName)
            if (itemExtension == "sqlite" || itemExtension == "string" || itemExtension == "db") {
                val item = ModelFileBackup(itemName, itemDate, itemType, file.id)
                listFiles.add(item)
            }
        }
        cleanBackupFolder()
    }

    private fun getDate(fileName: String?): String {
        if (fileName != null) {
            // The date is the 10 characters before the extension's dot. Example: a 22-character
            // ".db" name has 9 prefix characters, then indices 9 to 18, then ".db" (9+10+3=22); a
            // 26-character ".sqlite" name gives 9+10+7=26. Any other name gets an empty date.
            if (fileName.length == 22 && getExtension(fileName) == "db") {
                return fileName.substring(9, 19)
            } else if (fileName.length == 26 && getExtension(fileName) == "sqlite") {
                return fileName.substring(9, 19)
            }
        }
        return ""
    }

    private fun getType(fileName: String): String {
        // Only a 26-character sqlite name is labelled automatic, and cleanBackupFolder deletes
        // only that label. User and other files, such as 22-character db names, show their raw
        // name and are kept.
        return if (fileName == "database.sqlite") {
            context.getString(R.string.user) + " sqlite"
        } else if (fileName.length == 26 && getExtension(fileName) == "sqlite") {
            context.getString(R.string.automatic)
        } else {
            fileName
        }
    }

    private fun getExtension(fileName: String): String {
        // With no dot, lastIndexOf gives -1, so the whole name comes back; for example "backup"
        // yields "backup".
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length)
    }

    private fun showDialogDownloading(): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_connection)
        // Cancelable, so the user can back out of the dialog without affecting the download
        // callback.
        dialog.setCancelable(true)
        dialog.show()

        val imageLogo = dialog.findViewById<ImageView>(R.id.imageLogo)
        val textTitle = dialog.findViewById<TextView>(R.id.textTitle)
        imageLogo.setImageResource(R.drawable.drive)
        textTitle.setText(R.string.drive)

        // From here on the shared view fields point at this dialog, so progress, errors and result
        // messages appear in it.
        progressAction = dialog.findViewById(R.id.progressAction)
        textMessage = dialog.findViewById(R.id.textMessage)
        textFileName = dialog.findViewById(R.id.textFileName)
        textMessage.setText(R.string.message_dropbox_02)

        buttonClose = dialog.findViewById(R.id.buttonClose)
        buttonClose.visibility = View.GONE
        buttonClose.setOnClickListener { dismissDownloadDialog(dialog, it) }

        return dialog
    }

    private fun dismissDownloadDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun startDownload(fileName: String, fileId: String) {
        logMessage("startDownload() -> $fileName")

        //Prepare file
        val downloadDialog = showDialogDownloading()
        // The file the download is written to, supplied by BackupManager from the backup's name;
        // it is later offered for restore.
        val containerFile = backupManager.getFileContainer(fileName)

        //Call driveService
        driveService
            .downloadToFile(containerFile, fileId)
            .addOnSuccessListener(downloadFile(downloadDialog, fileName, containerFile))
            .addOnFailureListener(failureListener("startDownload"))
    }

    private fun downloadFile(dialog: Dialog, fileName: String, containerFile: File):
            OnSuccessListener<Void> {
        // Dismisses the download dialog, shows the result, then asks whether to restore the
        // downloaded file.
        return OnSuccessListener {
            logMessage("Download finished!")
            dialog.dismiss()
            updateMessage(R.string.message_file_downloaded, fileName)
            showDialogRestoreBackup(containerFile)
        }
    }

    /**
     * Logging is the only success action; the backups list is not updated after a delete.
     */
    private fun fileDeleted(fileName: String) = OnSuccessListener<Void?> {
        logMessage("$fileName file was deleted!")
    }

    private fun delete(fileName: String, fileId: String) {
        // A failed delete goes through the shared failure listener and shows the error to the
        // user.
        driveService
            .removeFile(fileId)
            .addOnSuccessListener(fileDeleted(fileName))
            .addOnFailureListener(failureListener("deleteFile"))
    }

    private fun cleanBackupFolder() {
        logMessage("cleanBackupFolder()")
        sortListFiles()
        // The threshold is compared against a position counter that counts every listed file, not
        // only automatic ones.
        val maxAutomatics = 7
        var counterAutomatics = 0
        for (file in listFiles) {
            // The check runs before the increment, so the first eight entries (indices 0 to 7) are
            // kept and only later automatic backups are deleted; with ten automatic files, the two
            // oldest are removed. User files count toward the eight but are never deleted, and a
            // list request deletes none.
            if (counterAutomatics > maxAutomatics) {
                val type = file.fileFormat
                val text = context.getString(R.string.automatic)
                Log.i(TAG, "name: ${file.fileName}, format: ${file.fileFormat}")
                if (type == text && driveAction == UPLOAD_AUTOMATIC_BACKUP) {
                    delete(file.fileName, file.fileId)
                }
            }
            counterAutomatics++
        }
    }

    private fun sortListFiles() {
        //Sort by date
        listFiles.sortWith(compareBy { fileBackup: ModelFileBackup -> fileBackup.fileDate })
        listFiles.reverse()
    }

    private fun restore(fileContainer: File) {
        // The downloaded file is copied over the app database named "database"; the dialog shown
        // depends on whether BackupManager reports the copy succeeded.
        val pathDatabase = context.getDatabasePath("database").toString()
        val databaseFile = File(pathDatabase)
        val ok = backupManager.copyFile(fileContainer, databaseFile)
        if (ok) {
            val message = R.string.message_information_02
            customDialog.showDialog(message, fileContainer.name, R.layout.dialog_information)
        } else {
            val message = R.string.message_attention_04
            customDialog.showDialog(message, "", R.layout.dialog_attention)
        }
    }

    private fun showDialogBackups() {
        val customView = customDialog.buildDialog(R.layout.dialog_backups, true)
        val titleDialog = customDialog.setTitleDialog(R.id.titleDialog)
        val textEmail = customDialog.setTextDialog(R.id.textEmail)
        val listBackups = customDialog.setListViewDialog(R.id.listBackups, 1)
        val buttonDeleteAll = customDialog.setButtonDialog(R.id.buttonDeleteAll)
        val buttonClose = customDialog.setButtonDialog(R.id.buttonClose)

        // An empty list disables the delete-all button, which is then hidden in any case.
        if (listFiles.isEmpty()) buttonDeleteAll.isEnabled = false
        titleDialog.setText(R.string.drive)
        textEmail.text = email
        buttonDeleteAll.visibility = View.INVISIBLE

        val backupsAdapter = AdapterFileBackup(context, listFiles, 2)
        listBackups.adapter = backupsAdapter
        // The position maps straight into listFiles, which the adapter shows in the same order, so
        // the clicked row's name and id start its download.
        listBackups.onItemClickListener =
            AdapterView.OnItemClickListener { parent: AdapterView<*>?, view: View?, position: Int, id: Long ->
                val filterObject = listFiles[position]
                val fileName = filterObject.fileName
                val fileId = filterObject.fileId
                startDownload(fileName, fileId)
            }
        // Both closing and any other dismissal of the dialog end the whole activity.
        buttonClose.setOnClickListener { onCloseClick(customView) }

        customView.setOnDismissListener { onBackupsDialogClose(customView) }
    }

    private fun onCloseClick(customView: Dialog) {
        logMessage("Session is over...")
        customView.dismiss()
        finish()
    }

    private fun onBackupsDialogClose(customView: Dialog) {
        logMessage("Session is over...")
        customView.dismiss()
        finish()
    }

    private fun showDialogRestoreBackup(fileContainer: File) {
        // The confirm dialog only dismisses itself on cancel; confirming also overwrites the
        // database through restore.
        val customView = customDialog.buildDialog(R.layout.dialog_confirm, true)
        val textBody = customDialog.setTextDialog(R.id.textBody)
        val buttonLeft = customDialog.setButtonDialog(R.id.buttonOk)
        val buttonRight = customDialog.setButtonDialog(R.id.buttonCancel)

        textBody.setText(R.string.message_question_04)
        buttonLeft.setOnClickListener { onRestoreConfirmed(customView, this, fileContainer) }
        buttonRight.setOnClickListener { onRestoreCancel(customView) }
    }

    private fun onRestoreCancel(customView: Dialog) {
        customView.dismiss()
    }

    /**
     * Dismisses before restoring so the result dialog from restore is not covered by the confirm
     * dialog.
     */
    private fun onRestoreConfirmed(customView: Dialog, drive: DriveV3, fileContainer: File) {
        customView.dismiss()
        drive.restore(fileContainer)
    }

    companion object {
        const val TAG = "DRIVE_V3"
        /**
         * Must match the check in onActivityResult, or sign-in results are ignored.
         */
        const val REQUEST_CODE_SIGN_IN = 1001
        const val UPLOAD_FILE = 0
        const val GET_FILE_LIST = 2
        /**
         * Shares the value 2 with GET_FILE_LIST, so an intent with either constant takes the
         * listing branch in executeAction.
         */
        const val BACKUP_DRIVE = 2
        /**
         * Uploads, then prunes old automatic backups, records the backup date and finishes without
         * user input.
         */
        const val UPLOAD_AUTOMATIC_BACKUP = 3

        // This screen's listeners, as the dispatchers call them.
        @JvmStatic
        fun onCloseClick(drive: DriveV3, view: View) {
            drive.logMessage("Session is over...")
            drive.finish()
        }

        @JvmStatic
        fun onDriveRequestFailed(methodName: String, drive: DriveV3, e: Exception) =
            drive.failureListener(methodName).onFailure(e)

        @JvmStatic
        fun onDownloadFinished(drive: DriveV3, dialog: Dialog, fileName: String, containerFile: File, result: Void?): Any {
            drive.downloadFile(dialog, fileName, containerFile).onSuccess(result)
            return Unit
        }

        @JvmStatic
        fun compareSorted(sorter: ItemSorter, left: Any?, right: Any?): Int =
            compareValues(sorter.sortKey(left), sorter.sortKey(right))

        @JvmStatic
        fun onFileDeleted(drive: DriveV3, fileName: String, result: Void?) =
            drive.fileDeleted(fileName).onSuccess(result)
    }
}
