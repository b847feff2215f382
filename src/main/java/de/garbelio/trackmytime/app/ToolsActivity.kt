/*
 * Runs the tools screen that moves the app's data in and out: local export and import through the
 * backup API, and Google Drive backup and restore authorized either by the Identity authorization
 * client or by a stored AppAuth state. The sign-in paths end in startDriveTransfer, which builds a
 * Drive client around a bearer token and hands it to uploadToDrive or importFromDrive. Consent
 * screens come back through the launchers registered in onCreate, and browser redirects come back
 * through onNewIntent. Transfers share the progress field, the progressDialog and the four
 * transfer buttons, which the start paths disable and the completion paths enable again. A
 * finished import ends in finishImport, which closes and reopens the storage and reinitializes the
 * app; an automatic backup arrives as an intent extra and, on success, finishes the activity.
 */
package de.garbelio.trackmytime.app

import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.drawerlayout.widget.DrawerLayout
import app.backup.DriveBackup
import com.fenmevik.firestart.storage.Storage
import app.api.WebClient
import app.backup.ContentBackupDownloader as BackupJob
import app.backup.BackupDownloader as ImportTask
import cleanup.CleanupRunner
import app.cleanup.ImageCleaner
import com.fenmevik.firestart.storage.Realm
import com.fenmevik.firestart.storage.RealmStorage
import com.fenmevik.firestart.storage.close
import com.fenmevik.firestart.storage.executeTransaction
import com.fenmevik.firestart.storage.getConfigValue
import com.fenmevik.firestart.storage.getImages
import com.fenmevik.firestart.storage.open
import com.fenmevik.firestart.storage.removeOrphanedImages
import com.fenmevik.firestart.storage.saveConfigValue
import app.dialogs.CredentialsDialog
import kotlinx.coroutines.CoroutineScope
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.Scope
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File as DriveFile
import common.AppInitializer
import app.cleanup.ThemeManager
import app.ui.ActivityLookup
import app.databinding.ActivityToolsBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.ConfigValue
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.service.DriveServiceHelper
import de.garbelio.trackmytime.storage.MyRealmMigration
import de.garbelio.trackmytime.view.ToolbarDrawerView as DrawerMenu
import de.garbelio.trackmytime.view.Toasts
import de.garbelio.trackmytime.web.response.UploadResponse
import dialogs.BackupSourceDialog
import dialogs.DatabaseToolsDialog
import app.dialogs.LoadingDialog
import dialogs.MaintenanceDialog
import app.dialogs.ProgressDialog
import files.StorageFiles as FileUtils
import app.util.logTag
import util.showConfirmDialog
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import network.ApiProvider
import network.BackupApi
import time.RelativeDays
import java.io.File
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Date

class ToolsActivity : BaseActivity<ActivityToolsBinding>(R.layout.activity_tools) {

    /**
     * When false, signIn takes the AppAuth path (stored state or browser authorization) instead of
     * the Identity authorization client; initViews sets it from DriveBackup.isIdentityEnabled, and
     * the long presses on the Drive buttons force it to false for the rest of the activity's life.
     */
    private var identityEnabled = true
    /**
     * Set once a transfer starts for an automatic backup; uploadToDrive then finishes the activity
     * instead of showing the done dialog, and onUploadFailed still reports a failure even when the
     * buttons are already enabled.
     */
    private var startedForAutoBackup = false
    /**
     * Registered in DriveBackup.listenersShared by onCreate and removed in onDestroy; true shows
     * the progress state and false hides it.
     */
    private var changeListener: (Boolean) -> Unit = {}
    /**
     * Both verify launchers hand their result to handleResult with a null upload flag, which sends
     * the token to enableAutoBackup rather than to a transfer.
     */
    private var verifyRetryLauncher: ActivityResultLauncher<Intent>? = null
    private var verifyLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * The import launchers pass upload false and the backup launchers pass upload true, so a
     * consent confirmed after a resolution continues the transfer the user started.
     */
    private var importAuthorizationLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    private var importSignInLauncher: ActivityResultLauncher<Intent>? = null
    private var backupAuthorizationLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    private var backupSignInLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Overall percent of the running transfer; -1 means none has started yet, which keeps onResume
     * from touching the dialog.
     */
    private var progress = -1
    /**
     * Counts the files completed by the parallel Drive download workers; it is incremented under
     * the activity's lock and written to the log after the import.
     */
    private var downloadedFileCount = 0
    private var downloadCancelled = false
    /**
     * One dialog shared by export, local import and Drive transfers; each start replaces it, so
     * callbacks always update the most recent one.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Set while code restores the switch state, so its listener neither asks for confirmation nor
     * rewrites the preference.
     */
    private var updatingSwitch = false
    /**
     * Read in initViews, so the debug tools only appear when readIntentExtras has run before it.
     */
    private var debugToolsEnabled = false
    /**
     * Request from the starting intent to upload right away; loadData clears it once authorization
     * answers, so one flag starts at most one upload.
     */
    private var autoBackup = false
    /**
     * Makes uploadToDrive pack only the database file, and is passed to the local download and to
     * ItemLoader; set from the intent or by long-pressing the import button.
     */
    private var skipImages = false
    private val api: BackupApi = ApiProvider.create()
    private var driveBackup: DriveBackup? = null
    /**
     * Grown with zeros so that every Drive download worker's index has a slot.
     */
    private var fileProgress = ArrayList<Int>()
    /**
     * Set to the moment the Drive file listing starts.
     */
    private var startTime = System.currentTimeMillis()
    /**
     * Reset to zero before each Drive import.
     */
    private var downloadedBytes = 0L

    /**
     * Wires the screen. The three Drive controls start disabled and are enabled only after the
     * identity check has finished on the IO dispatcher, so no sign-in can start before
     * identityEnabled holds its checked value. Long presses change the mode for this activity
     * before running the same action: AppAuth instead of Identity for the Drive buttons, and no
     * images for the local import.
     */
    override fun initViews() {
        super.initViews()
        val titleView = DrawerMenu.attach(this, binding.appDrawerLayout).findView(R.id.main_title_text_view) as TextView?
        titleView?.setText(R.string.label_tools)
        setupNavLists(binding.navigation.navDocList, binding.navigation.navColorList, binding.navigation.navMiscList)
        if (debugToolsEnabled) binding.debugTools.visibility = View.VISIBLE
        refreshNavigation(false)
        binding.driveBackupButton.isEnabled = false
        binding.driveImportButton.isEnabled = false
        binding.autoBackupSwitch.isEnabled = false
        launch {
            withContext(Dispatchers.IO) {
                identityEnabled = DriveBackup.isIdentityEnabled(this@ToolsActivity)
            }
            // The hint is shown only when the Identity path is unavailable and sign-in will go
            // through AppAuth.
            binding.identityHint.visibility = if (!identityEnabled) View.VISIBLE else View.GONE
            binding.driveBackupButton.isEnabled = true
            binding.driveImportButton.isEnabled = true
            binding.autoBackupSwitch.isEnabled = true
        }
        binding.maintenanceButton.setOnClickListener { showMaintenance() }
        binding.driveBackupButton.setOnClickListener { startDriveBackup() }
        binding.driveBackupButton.setOnLongClickListener {
            Toasts.show(getString(R.string.toast_identity_disabled), this, 1)
            identityEnabled = false
            startDriveBackup()
            true
        }
        binding.driveImportButton.setOnClickListener { confirmDriveImport() }
        binding.driveImportButton.setOnLongClickListener {
            Toasts.show(getString(R.string.toast_identity_disabled), this, 1)
            identityEnabled = false
            confirmDriveImport()
            true
        }
        binding.importButton.setOnClickListener { showImportDialog() }
        binding.importButton.setOnLongClickListener {
            Toasts.show(getString(R.string.toast_skip_images), this, 1)
            skipImages = true
            showImportDialog()
            true
        }
        binding.infoButton.setOnClickListener { showInfo() }
        binding.exportButton.setOnClickListener { showExportDialog() }
        binding.databaseToolsButton.setOnClickListener { showDatabaseTools() }
        // The preference is written with the new state right away, before the confirmation dialog
        // answers; cancelling unchecks the switch, which runs this listener again with false,
        // cancels the alarm and stores false.
        binding.autoBackupSwitch.setOnCheckedChangeListener { _, isChecked ->
            // the switch is also set from code while the stored state is restored
            if (updatingSwitch) return@setOnCheckedChangeListener
            if (isChecked) {
                // Confirming schedules nothing yet: signIn with verify true leads to
                // enableAutoBackup, which schedules only after a test listing on Drive succeeds.
                showConfirmDialog(
                    getString(R.string.dialog_auto_backup_title),
                    getString(R.string.label_button_enable),
                    R.string.label_button_cancel,
                    { binding.autoBackupSwitch.isChecked = false },
                    { signIn(upload = false, verify = true) })
            } else {
                DriveBackup().cancelBackupAlarm(this)
            }
            getSharedPreferences(ToolsActivity::class.java.simpleName, Context.MODE_PRIVATE).edit()
                .putBoolean(getString(R.string.pref_key_drive_backup), isChecked).apply()
        }
        // uploadToDrive writes this time in milliseconds to the same preferences file, which is
        // named after the class; 0 means no Drive backup has finished yet.
        val lastBackupTime = getSharedPreferences(ToolsActivity::class.java.simpleName, Context.MODE_PRIVATE).getLong("pref_last_drive_backup", 0L)
        if (lastBackupTime > 0L) {
            val date = Date(lastBackupTime)
            val timeAgo = RelativeDays.format(date, ActivityLookup.get(this))
            // '#' is no pattern letter, so it is printed as it stands and then replaced. A backup
            // on a Monday at 14:05 formats as "Mon, #, 14:05", and the # then takes the text from
            // RelativeDays.
            val sdf: Format = SimpleDateFormat("EE, #, HH:mm")
            binding.lastBackupText.text = getString(R.string.text_previous_time, sdf.format(lastBackupTime).replace("#", timeAgo))
        } else {
            binding.lastBackupText.text = ""
        }
    }

    /**
     * Missing extras, or a missing key, leave each flag false.
     */
    override fun readIntentExtras() {
        debugToolsEnabled = intent.extras?.getBoolean("withDebugTools") ?: false
        skipImages = intent.extras?.getBoolean("EXTRA_SKIP_IMAGES") ?: false
        autoBackup = intent.extras?.getBoolean("EXTRA_AUTO_BACKUP") ?: false
    }

    override fun getDrawerLayout(): DrawerLayout {
        return binding.appDrawerLayout
    }

    /**
     * Shows the progress state and the last export id if one is stored, then asks
     * getDriveAuthorization, without any UI, whether Drive access already exists. With access, the
     * switch mirrors the stored preference and the deauthorize button appears; without it, the
     * switch and its preference are turned off. A pending autoBackup request is carried out here.
     */
    override fun loadData() {
        launch {
            showProgress(true, autoBackup)
            val configValue = withContext(Dispatchers.IO) {
                Storage.getConfigValue("export-id")
            }
            if (configValue != null) {
                binding.exportIdText.text = resources.getString(R.string.text_last_upload, configValue.value)
                binding.exportIdText.visibility = View.VISIBLE
            }
            // Exactly one of the two arguments is non-null, matching the side of the pair that
            // getDriveAuthorization filled.
            val onAuthorized = { accessToken: String?, authState: AuthState? ->
                updatingSwitch = true
                binding.autoBackupSwitch.isChecked = binding.autoBackupSwitch.isEnabled && getSharedPreferences(ToolsActivity::class.java.simpleName, Context.MODE_PRIVATE).getBoolean(getString(R.string.pref_key_drive_backup), false)
                updatingSwitch = false
                binding.deauthorizeButton.visibility = View.VISIBLE
                binding.deauthorizeButton.setOnClickListener {
                    showConfirmDialog(
                        getString(R.string.label_confirm_deauthorization),
                        getString(R.string.label_button_ok),
                        R.string.label_button_cancel,
                        {},
                        {
                            // A successful sign-out also deletes the stored AppAuth state, so both
                            // authorization paths must run again; unchecking a checked switch here
                            // runs its listener, which cancels the backup alarm.
                            Identity.getSignInClient(this@ToolsActivity).signOut()
                                .addOnSuccessListener {
                                    saveAuthState(null)
                                    binding.deauthorizeButton.visibility = View.GONE
                                    binding.autoBackupSwitch.isChecked = false
                                    getSharedPreferences(ToolsActivity::class.java.simpleName, Context.MODE_PRIVATE).edit().putBoolean(getString(R.string.pref_key_drive_backup), false).apply()
                                }
                                .addOnFailureListener { }
                        })
                }
                if (autoBackup) {
                    autoBackup = false
                    startedForAutoBackup = true
                    // An Identity token is used directly, while a stored AppAuth state is
                    // refreshed first.
                    if (accessToken != null) startDriveTransfer(accessToken, true) else if (authState != null) refreshAndTransfer(authState, true)
                }
            }
            getDriveAuthorization {
                // first holds the Identity token and second the stored AppAuth state; with
                // neither, automatic backup is switched off because it cannot authorize.
                if (it.first != null) onAuthorized(it.first, null) else if (it.second != null) onAuthorized(null, it.second) else {
                    binding.autoBackupSwitch.isChecked = false
                    getSharedPreferences(ToolsActivity::class.java.simpleName, Context.MODE_PRIVATE).edit().putBoolean(getString(R.string.pref_key_drive_backup), false).apply()
                    binding.deauthorizeButton.visibility = View.GONE
                }
                // Runs as soon as authorization has answered, which can be before a started upload
                // ends.
                hideProgress()
            }
        }
    }

    /**
     * The result launchers are registered here because the Activity Result API accepts
     * registration only before the activity is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Boolean? decides what a granted consent continues: true an upload, false a Drive
        // import, null the auto-backup verification; the third argument is not read. A cancelled
        // or failed consent only adds its result code to the log.
        val handleResult: (ActivityResult, Boolean?, Boolean) -> Unit = { result, upload, _ ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The log is built newest first by prefixing each line.
                binding.logText.text = getString(R.string.log_auth_network_claims) + binding.logText.text
                when (upload) {
                    true -> result.data?.let { onAuthorizationResult(it, true, false) }
                    false -> result.data?.let { onAuthorizationResult(it, false, false) }
                    else -> result.data?.let { onAuthorizationResult(it, null, true) }
                }
            } else {
                binding.logText.text = getString(R.string.log_auth_result, result.resultCode) + binding.logText.text
            }
        }
        importAuthorizationLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { handleResult(it, false, false) }
        importSignInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleResult(it, false, false) }
        backupAuthorizationLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { handleResult(it, true, false) }
        backupSignInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleResult(it, true, false) }
        // Posted to the UI thread, so the listener may be called from any thread.
        changeListener = { running ->
            runOnUiThread {
                if (running) showProgress(true, true) else hideProgress()
            }
        }
        // Removing it in onDestroy keeps the shared list from holding this activity after it is
        // gone.
        DriveBackup.listenersShared.add(changeListener)
        verifyRetryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleResult(it, null, true) }
        verifyLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleResult(it, null, false) }
    }

    private fun showDatabaseTools() {
        DatabaseToolsDialog().showDialog(this)
    }

    private fun showMaintenance() {
        MaintenanceDialog().present(this)
    }

    private fun showInfo() {
        AlertDialog.Builder(this, ThemeManager.dialogTheme)
            .setMessage(resources.getString(R.string.label_info_why_multiple_apps))
            .create().show()
    }

    /**
     * Disables the transfer buttons before signing in; the import's success or failure paths
     * enable them again.
     */
    private fun confirmDriveImport() {
        AlertDialog.Builder(this, ThemeManager.dialogTheme)
            .setMessage(getString(R.string.dialog_confirm_drive_import))
            .setPositiveButton(R.string.label_button_import) { _, _ ->
                binding.importButton.isEnabled = false
                binding.exportButton.isEnabled = false
                binding.driveBackupButton.isEnabled = false
                binding.driveImportButton.isEnabled = false
                signIn(upload = false, verify = false)
            }
            .setNegativeButton(R.string.label_button_cancel) { _, _ -> }
            .create().show()
    }

    override fun onDestroy() {
        super.onDestroy()
        DriveBackup.listenersShared.remove(changeListener)
    }

    /**
     * Handles two kinds of intents that reach this activity. AppAuth redirects from signIn's
     * PendingIntents carry an authorization response or exception: a response is exchanged for
     * tokens and then refreshed and transferred, and an exception is reported. After that, an
     * intent with EXTRA_AUTO_BACKUP set to true starts a Drive upload with whatever authorization
     * getDriveAuthorization finds.
     */
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        Log.d(logTag, "New intent received: " + newIntent.action)

        val resp = AuthorizationResponse.fromIntent(newIntent)
        val ex = AuthorizationException.fromIntent(newIntent)

        // Only signIn's success intent carries "upload", so its value tells which transfer the
        // browser authorization was started for.
        if (newIntent.hasExtra("upload") && resp != null) {
            Log.d(logTag, "Intent is AuthorizationResponse")
            val upload = newIntent.getBooleanExtra("upload", false)
            val newState = AuthState(
                resp, ex
            )
            // Trades the authorization code for tokens; the new state is saved later, in
            // refreshAndTransfer, once a fresh token was obtained.
            AuthorizationService(this).performTokenRequest(resp.createTokenExchangeRequest()) { tokenResponse, authException ->
                if (tokenResponse != null && authException == null) {
                    newState.update(tokenResponse, authException)
                    refreshAndTransfer(newState, upload)
                } else {
                    if (upload) {
                        onUploadFailed(authException?.errorDescription)
                    } else {
                        onImportFailed(authException?.errorDescription)
                    }
                }
            }
        } else if (ex != null) {
            // A missing "upload" extra reads as false and is reported as an import failure.
            if (newIntent.getBooleanExtra("upload", false)) onUploadFailed(ex.errorDescription) else onImportFailed(ex.errorDescription)
        }

        // Intents without the auto-backup extra, such as the AppAuth redirects, end here.
        if (!newIntent.hasExtra("EXTRA_AUTO_BACKUP")) {
            Log.d(logTag, "Intent is irrelevant")
            return
        }
        val autoBackup = newIntent.getBooleanExtra("EXTRA_AUTO_BACKUP", false)
        Log.d(logTag, "Intent starts upload: $autoBackup")
        if (!autoBackup) {
            return
        }
        showProgress(true, true)
        // getDriveAuthorization fills at most one side of the pair, so the order of these checks
        // decides nothing; with neither side set, no backup starts and only the progress is
        // hidden.
        getDriveAuthorization { (accessToken, authState) ->
            if (authState != null) {
                Log.d(logTag, "Starting backup via OAuth token")
                this.autoBackup = false
                startedForAutoBackup = true
                refreshAndTransfer(authState, true)
            } else if (accessToken != null) {
                Log.d(logTag, "Starting backup via Identity token")
                this.autoBackup = false
                startedForAutoBackup = true
                startDriveTransfer(accessToken, true)
            }
            hideProgress()
        }
    }

    /**
     * Returning to the screen redraws the dialog with the overall progress and the current file at
     * 0, because updates made while the screen was hidden were skipped.
     */
    override fun onResume() {
        super.onResume()
        if (progress >= 0) {
            val dialog = progressDialog
            if (dialog != null && dialog.isAdded) {
                progressDialog?.updateProgress(0, progress)
            }
        }
    }

    /**
     * The log is reset here, so it shows only the current backup attempt; the sign-in steps are
     * prefixed to it.
     */
    private fun startDriveBackup() {
        binding.importButton.isEnabled = false
        binding.exportButton.isEnabled = false
        binding.driveBackupButton.isEnabled = false
        binding.driveImportButton.isEnabled = false
        signIn(upload = true, verify = false)
        binding.logText.visibility = View.VISIBLE
        binding.logText.text = getString(R.string.log_auth_attempt)
    }

    /**
     * Local export: the chosen title and description become the upload title in exportBackup. The
     * progress dialog opens before the input is checked.
     */
    private fun showExportDialog() {
        val dialog = BackupSourceDialog()
        dialog.setTitle(resources.getString(R.string.label_local_backup))
        dialog.setMessage(resources.getString(R.string.label_select_backup_file))
        dialog.setOnConfirm { result ->
            dialog.close()
            ProgressDialog().also { progressDialog = it }.show(this)
            progress = 0
            // Without a title or a description, nothing is exported.
            val title = result.title ?: return@setOnConfirm
            val description = result.description ?: return@setOnConfirm
            exportBackup(title, description)
        }
        dialog.display(this)
    }

    /**
     * Local import by id: the entered title is used as the backup id for api.download. Its
     * per-file callbacks go through onDownloadProgress, which also starts finishImport after the
     * last file.
     */
    private fun showImportDialog() {
        val dialog = BackupSourceDialog()
        dialog.setMessage(resources.getString(R.string.label_select_import_source))
        dialog.enableImport()
        dialog.setOnConfirm { result ->
            dialog.close()
            binding.importButton.isEnabled = false
            binding.exportButton.isEnabled = false
            binding.driveBackupButton.isEnabled = false
            binding.driveImportButton.isEnabled = false
            binding.exportIdText.visibility = View.INVISIBLE
            progress = 0
            ProgressDialog().also { progressDialog = it }.show(this)
            launch {
                // A wrong id or a failed file ends the import as a failed download does (dialog closed,
                // buttons back, the error shown).
                try {
                    api.download(result.title, skipImages) { index, count, percent, fileName, path ->
                        onDownloadProgress(index, count, percent, fileName, path)
                    }
                } catch (e: Exception) {
                    onImportFailed(e.message)
                }
            }
        }
        dialog.display(this)
    }

    /**
     * From API 31 on, exact alarms need the user's permission. Without it, the switch is turned
     * off, which cancels the alarm and stores false through its listener, and the system screen
     * for granting the permission opens for this package.
     */
    private fun scheduleAutoBackup() {
        if (Build.VERSION.SDK_INT < 31) {
            DriveBackup().rescheduleNextBackup(this)
            return
        }
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
            DriveBackup().rescheduleNextBackup(this)
        } else {
            binding.autoBackupSwitch.isChecked = false
            startActivity(Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:$packageName")))
        }
    }

    /**
     * Ends an import as failed. It runs in a launched coroutine, so background callbacks can call
     * it; on a hidden screen the dialog is only marked to close on resume. The buttons come back,
     * and the message is shown, or a default text when it is null.
     */
    private fun onImportFailed(message: String? = null) {
        launch {
            if (!isVisibleToUser()) {
                progressDialog?.closeOnResume(true)
            } else {
                progressDialog?.close()
            }
            progress = 0
            binding.importButton.isEnabled = true
            binding.exportButton.isEnabled = true
            binding.driveBackupButton.isEnabled = true
            binding.driveImportButton.isEnabled = true
            AlertDialog.Builder(this@ToolsActivity, ThemeManager.dialogTheme)
                .setMessage(message ?: resources.getString(R.string.dialog_identity_google))
                .create().show()
        }
    }

    /**
     * Ends an upload as failed. On a hidden screen it only resets progress and marks the dialog to
     * close on resume, so the buttons stay as they were and no message appears. A null or empty
     * message shows the generic text; any other is appended to the detailed one.
     */
    private fun onUploadFailed(message: String? = null) {
        launch {
            progress = 0
            if (!isVisibleToUser()) {
                progressDialog?.closeOnResume(true)
                return@launch
            }
            // Outside an automatic backup, enabled buttons with no open progress dialog mean the
            // failure was already handled, so a second failure shows no second dialog.
            if (binding.importButton.isEnabled && !startedForAutoBackup && progressDialog?.isAdded != true)
                return@launch
            progressDialog?.close()
            binding.importButton.isEnabled = true
            binding.exportButton.isEnabled = true
            binding.driveBackupButton.isEnabled = true
            binding.driveImportButton.isEnabled = true
            val withDetails = !message.isNullOrEmpty()
            AlertDialog.Builder(this@ToolsActivity, ThemeManager.dialogTheme)
                .setMessage(if (withDetails) resources.getString(R.string.dialog_failed_export_detailed) + message
                            else resources.getString(R.string.dialog_failed_export))
                .create().show()
        }
    }

    /**
     * Handles one callback for file number index, counted from 1, of count. Below 100 percent it
     * only moves the dialog. At 100 the finished download is copied from its temporary path into
     * the data directory and deleted, and the import is finished once index equals count. Returns
     * false only when copying or deleting fails.
     */
    private fun onDownloadProgress(index: Int, count: Int, currentPercent: Int, exportedFileName: String, downloadPath: String): Boolean {
        // count must be above 0; for file 3 of 12 this gives 3 * 100 / 12 = 25.
        progress = index * 100 / count
        if (currentPercent < 100) {
            runOnUiThread {
                if (isVisibleToUser()) {
                    progressDialog?.updateProgress(currentPercent, progress)
                }
            }
            return true
        }
        val baseDir = FileUtils.toDirPath(FileUtils.getDataDir(this))
        // Files whose exported name contains "thumbnails" go into a thumbnails subdirectory; all
        // others go straight into the data directory.
        val targetDir = baseDir + if (exportedFileName.contains("thumbnails")) "thumbnails/" else ""
        val dir = File(targetDir)
        // mkdir creates only the last directory level; a failure is reported only while the screen
        // is visible, and the copy is still attempted.
        if (!dir.exists() && !dir.mkdir() && isVisibleToUser()) {
            onImportFailed(null)
        }
        // Only the last path segment is kept, and every ".tmp" in it is removed, so
        // "backup/photo.jpg.tmp" becomes "photo.jpg".
        val lastPathSegment = Uri.parse(exportedFileName).lastPathSegment
        // downloads are stored with a temporary extension
        val fileName = (lastPathSegment ?: "").replace(".tmp", "")
        // A slash is inserted only for the database file and only when targetDir lacks one; other
        // names are appended as they are.
        val target = File(targetDir + (if (!targetDir.endsWith("/") && fileName.contains("fenmevik.rx")) "/" else "") + fileName)
        val download = File(downloadPath)
        // The temporary download is deleted only after a successful copy, and both must succeed
        // for the file to count.
        if (FileUtils.copy(download, target) && download.delete()) {
            // Marked to close on resume before the final update, so a screen left during the last
            // file still drops the dialog.
            progressDialog?.closeOnResume(true)
            launch {
                progressDialog?.updateProgress(100, progress)
                // Only the callback for the file numbered count starts finishImport.
                if (index < count) {
                    return@launch
                }
                finishImport()
            }
            return true
        }
        if (isVisibleToUser()) {
            onImportFailed(null)
        }
        return false
    }

    /**
     * Called once per uploaded file with its 1-based index, and each call updates the dialog. The
     * final call (index equal to count at 100 percent) stores the returned content id as export-id
     * and shows it. On a hidden screen only the final call acts: it saves the id and marks the
     * dialog to close on resume.
     */
    private fun onUploadProgress(response: UploadResponse, percent: Int, index: Int, count: Int) {
        launch {
            // For file 2 of 4 this is 50.
            progress = index * 100 / count
            if (isVisibleToUser()) {
                progressDialog?.updateProgress(percent, progress)
                if (index == count && percent == 100) {
                    progressDialog?.close()
                    binding.importButton.isEnabled = true
                    binding.exportButton.isEnabled = true
                    binding.driveBackupButton.isEnabled = true
                    binding.driveImportButton.isEnabled = true
                    // A null content id is shown and stored as an empty string.
                    binding.exportIdText.text = resources.getString(R.string.text_last_upload, response.contentId ?: "")
                    binding.exportIdText.visibility = View.VISIBLE
                    Storage.saveConfigValue(ConfigValue("export-id", response.contentId ?: ""))
                    AlertDialog.Builder(this@ToolsActivity, ThemeManager.dialogTheme)
                        .setMessage(resources.getString(R.string.dialog_export_finished, response.contentId))
                        .create().show()
                }
                return@launch
            }
            if (index != count || percent != 100) {
                return@launch
            }
            Storage.saveConfigValue(ConfigValue("export-id", response.contentId ?: ""))
            progressDialog?.closeOnResume(true)
        }
    }

    /**
     * Replaces the running database with the imported one. It closes storage on the IO dispatcher,
     * reopens it with the migration and the current schema version, and runs removeOrphanedImages
     * in a write. Then it reinitializes the app and deletes temporary files, stepping the dialog
     * through 25, 50 and 75. The finally block completes and closes the dialog on both outcomes,
     * also after the return in catch; the done dialog shows only on success.
     */
    private suspend fun finishImport() {
        try {
            progressDialog?.updateProgress(25, 100)
            withContext(Dispatchers.IO) {
                Storage.close()
            }
            Storage.open(this, MyRealmMigration(), MyRealmMigration.SCHEMA_VERSION)
            Storage.write {
                Storage.removeOrphanedImages()
            }
            progressDialog?.updateProgress(50, 100)
            AppInitializer.initialize(this, true)
            progressDialog?.updateProgress(75, 100)
            withContext(Dispatchers.IO) {
                FileUtils.deleteTemporaryFiles(this@ToolsActivity)
            }
        } catch (e: Exception) {
            Log.d(logTag, "Failed to import", e)
            val message = e.message
            // A message containing "Provided schema", as SchemaVersionCheck produces it, gets its
            // own text, and only that case makes the OK button open the store.
            val messageId = if (message != null && message.contains("Provided schema")) R.string.dialog_import_schema_outdated
                            else R.string.dialog_import_failed
            if (isVisibleToUser()) {
                AlertDialog.Builder(this, ThemeManager.dialogTheme)
                    .setMessage(messageId)
                    .setCancelable(false)
                    .setPositiveButton(R.string.label_button_ok) { _, _ ->
                        val errorMessage = e.message
                        // a backup from a newer app version needs an update
                        if (errorMessage != null && errorMessage.contains("Provided schema")) {
                            openStore()
                        }
                    }
                    .create().show()
            }
            return
        } finally {
            progressDialog?.complete()
            if (isVisibleToUser()) {
                progressDialog?.close()
            }
        }
        if (isVisibleToUser()) {
            AlertDialog.Builder(this, ThemeManager.dialogTheme)
                .setMessage(R.string.new_dialog_done)
                .create().show()
        }
    }

    /**
     * The market: URI needs a store app; without one, the web store page opens instead.
     */
    private fun openStore() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    /**
     * Collects the existing image files by absolute path and always appends the database file
     * last, even when it is absent. Images without a URI, without a path, or whose file is missing
     * are dropped; with no images, the list holds only the database path.
     */
    private fun getBackupFilePaths(images: List<Image>): List<String> {
        val paths = images.mapNotNull { image ->
            image.imageUri?.path?.let { File(it) }?.takeIf { it.exists() }?.absolutePath
        }
        return paths + (FileUtils.toDirPath(FileUtils.getDataDir(this)) + "fenmevik.rx")
    }

    /**
     * Packs the collected paths inside Storage.executeTransaction and returns the packed file
     * names, or null when packing returned null or the block did not run.
     */
    private fun createBackupFiles(textList: List<Image>): Array<String>? {
        val paths = getBackupFilePaths(textList)
        var backupFileNameWithImages: Array<String>? = null
        Storage.executeTransaction {
            backupFileNameWithImages = FileUtils.packFiles(paths)
        }

        return backupFileNameWithImages
    }

    /**
     * Runs block for up to times attempts. The first times - 1 attempts swallow failures: they
     * wait one second after a Drive JSON error and only log any other exception. The last attempt
     * lets its exception reach the caller. With times = 3, attempts 0 and 1 are guarded, and the
     * final call gets the argument 3.
     */
    private suspend fun retry(times: Int, block: suspend (Int) -> Unit) {
        for (attempt in 0 until times - 1) {
            try {
                block(attempt)
                return
            } catch (e: com.google.api.client.googleapis.json.GoogleJsonResponseException) {
                delay(1000L)
            } catch (e: Exception) {
                Log.w("Failed download task", e)
            }
        }
        block(times)
    }

    /**
     * Starts one download worker on the activity's scope. Worker index handles the files at index,
     * index + count, index + 2·count and so on, so the workers share the list without overlap;
     * with 10 workers and 23 files, worker 2 fetches positions 2, 12 and 22. Each file gets up to
     * three tries through retry.
     */
    private suspend fun downloadFilesAsync(files: List<DriveFile>, index: Int, count: Int, helper: DriveServiceHelper): Deferred<Unit> {
        // fileProgress and progress are changed under the same lock the workers use for
        // downloadedFileCount.
        synchronized(this) {
            while (fileProgress.size <= index) {
                fileProgress.add(0)
            }
            progress++
        }
        return async {
            withContext(Dispatchers.IO) {
                // every worker handles every count-th file, starting at its own index
                var position = index
                while (position < files.size) {
                    // The 1-based number lets onDownloadProgress recognize the last file, whose
                    // number equals files.size.
                    val fileNumber = position + 1
                    val file = files[position]
                    retry(3) {
                        helper.downloadFile(file) { percent, fileName, path ->
                            onDownloadProgress(fileNumber, files.size, percent, fileName, path)
                        }
                    }
                    synchronized(this@ToolsActivity) {
                        downloadedFileCount++
                    }
                    position += count
                }
            }
        }
    }

    /**
     * Drive import: lists the backup files, downloads them with ten parallel workers, waits for
     * all of them and then runs finishImport. Any exception, including the one thrown for a null
     * listing, cancels the workers and ends the import through onImportFailed. An empty listing
     * starts workers that do nothing, and finishImport still runs.
     */
    private fun importFromDrive(credential: Drive) {
        launch {
            binding.logText.text = getString(R.string.log_auth_verified) + binding.logText.text
            progressDialog = ProgressDialog()
            progressDialog?.show(this@ToolsActivity)
            val downloads = ArrayList<Deferred<Unit>>()
            try {
                val helper = DriveServiceHelper(credential)
                val currentTimeMillis = System.currentTimeMillis()
                val files = withContext(Dispatchers.IO) {
                    startTime = currentTimeMillis
                    helper.listBackupFiles()
                }
                if (files == null) {
                    binding.logText.text = getString(R.string.log_failed_file_list) + binding.logText.text
                    throw Exception("Failed to get files")
                }
                // The per-import counters are reset before the workers start; otherwise they would
                // add to the values of an earlier import.
                progress = 0
                downloadCancelled = false
                downloadedBytes = 0L
                downloadedFileCount = 0
                fileProgress = ArrayList()
                // files are downloaded by several workers in parallel
                val workers = 10
                for (index in 0 until workers) {
                    downloads.add(downloadFilesAsync(files, index, workers, helper))
                }
                // A failed worker's exception is rethrown by its await and reaches the catch
                // below.
                downloads.forEach { it.await() }
                finishImport()
            } catch (e: Exception) {
                downloads.forEach { it.cancel() }
                Log.d(logTag, "Failed import", e)
                onImportFailed(getString(R.string.dialog_failed_import_drive_detailed, e.message))
                return@launch
            }
            binding.logText.text = "Downloaded $downloadedFileCount files\n" + binding.logText.text
            binding.logText.text = getString(R.string.log_success_import_drive_detailed) + binding.logText.text
            binding.importButton.isEnabled = true
            binding.exportButton.isEnabled = true
            binding.driveBackupButton.isEnabled = true
            binding.driveImportButton.isEnabled = true
            // A hidden screen leaves the dialog marked to close on resume, because it is dismissed
            // at once only while visible.
            if (isVisibleToUser()) progressDialog?.close() else progressDialog?.closeOnResume(true)
            refreshNavigation(true)
        }
    }

    /**
     * Only logs; the error dialog comes from onUploadFailed.
     */
    private fun reportError(error: Exception) {
        launch {
            Log.e(logTag, "Backup failed", error)
        }
    }

    /**
     * Uploads the files one after another on the IO dispatcher and reports each as complete (100
     * percent) with its 1-based index; the first failure stops the rest and is reported through
     * onUploadFailed.
     */
    private fun uploadFiles(files: List<String>, title: String) {
        launch {
            try {
                withContext(Dispatchers.IO) {
                    files.forEachIndexed { index, path ->
                        val response = api.upload(File(path), title)
                        onUploadProgress(response, 100, index + 1, files.size)
                    }
                }
            } catch (e: Exception) {
                onUploadFailed(e.message)
            }
        }
    }

    private fun exportBackup(title: String, description: String) {
        launch {
            withContext(Dispatchers.IO) {
                // The upload title holds the title and the description separated by a line break;
                // when packing returns null, nothing is uploaded and the export ends as a failed one.
                val files = createBackupFiles(Storage.getImages()) ?: return@withContext onUploadFailed()
                uploadFiles(files.toList(), "$title\n$description")
            }
        }
    }

    /**
     * A granted token either verifies Drive access for automatic backup or starts the transfer. A
     * result that needs a resolution launches the consent screen through the backup or import
     * launcher, whose result comes back through handleResult; a result with neither does nothing
     * here.
     */
    private fun authorizeWithIdentityResult(upload: Boolean, verify: Boolean, result: com.google.android.gms.auth.api.identity.AuthorizationResult) {
        val accessToken = result.accessToken
        if (accessToken != null) {
            if (verify) enableAutoBackup(accessToken) else startDriveTransfer(accessToken, upload)
            return
        }
        if (result.hasResolution()) {
            // a previously used account has to confirm the access again
            val pendingIntent = result.pendingIntent ?: return
            if (upload) {
                backupAuthorizationLauncher?.launch(IntentSenderRequest.Builder(pendingIntent.intentSender).build())
            } else {
                importAuthorizationLauncher?.launch(IntentSenderRequest.Builder(pendingIntent.intentSender).build())
            }
        }
    }

    /**
     * Asks the Identity authorization client for the drive.file scope only; a failed request is
     * only logged.
     */
    fun authorizeWithIdentity(upload: Boolean, verify: Boolean) {
        val desiredScopes: Iterable<String> = listOf("https://www.googleapis.com/auth/drive.file")
        val desiredScopesArray = desiredScopes.map { Scope(it) }
        val req: AuthorizationRequest = AuthorizationRequest.builder().setRequestedScopes(desiredScopesArray).build()
        Identity.getAuthorizationClient(this).authorize(req)
            .addOnSuccessListener { authorizeWithIdentityResult(upload, verify, it) }
            .addOnFailureListener { e -> Log.e(logTag, "Failed to authorize", e) }
    }

    /**
     * Reads the AppAuth state that saveAuthState stored as JSON in the "auth" preferences; a
     * missing or unreadable state gives null.
     */
    private fun loadAuthState(): AuthState? {
        val sharedPref = getSharedPreferences("auth", MODE_PRIVATE)
        val stateString = sharedPref.getString("app-auth-state", null)
        if (stateString != null) {
            try {
                return AuthState.jsonDeserialize(stateString)
            } catch (ex: Exception) {
                // an unreadable state is treated as missing
            }
        }
        return null
    }

    /**
     * performActionWithFreshTokens refreshes the access token when needed. On success, the
     * possibly updated state is stored before the transfer. On failure, the error is reported and
     * the stored state is deleted, so the next signIn starts a new browser authorization.
     */
    private fun refreshAndTransfer(authState: AuthState, upload: Boolean) {
        authState.performActionWithFreshTokens(AuthorizationService(this)) { accessToken, _, ex: AuthorizationException? ->
            if (accessToken != null && ex == null) {
                saveAuthState(authState)
                startDriveTransfer(accessToken, upload)
            } else {
                if (upload) {
                    onUploadFailed(ex?.errorDescription)
                } else {
                    onImportFailed(ex?.errorDescription)
                }
                saveAuthState(null)
            }
        }
    }

    // Uses the stored AppAuth state or starts the authorization in the browser; otherwise the Identity API is used
    private fun signIn(upload: Boolean, verify: Boolean) {
        // With a stored state the browser step is skipped; verify requests pass the token to
        // enableAutoBackup whatever the refresh reported.
        if (!identityEnabled) {
            binding.logText.text = getString(R.string.log_app_auth) + binding.logText.text
            val authState = loadAuthState()
            if (authState != null) {
                binding.logText.text = getString(R.string.log_auth_state) + binding.logText.text
                if (verify) {
                    authState.performActionWithFreshTokens(AuthorizationService(this)) { accessToken, _, _ ->
                        enableAutoBackup(accessToken)
                    }
                } else {
                    refreshAndTransfer(authState, upload)
                }
                return
            }
            // create the boilerplate for requests
            val authService = AuthorizationService(this)

            // construct the authorization request
            val authRequest = net.openid.appauth.AuthorizationRequest.Builder(
                AuthorizationServiceConfiguration(
                    Uri.parse("https://accounts.google.com/o/oauth2/auth"), // authorization endpoint
                    Uri.parse("https://oauth2.googleapis.com/token") // token endpoint
                ),
                "YOUR_CLIENT_ID.apps.googleusercontent.com",  // client ID, set during app registration
                "code",  // response type, code or token
                Uri.parse("com.googleusercontent.apps.YOUR_CLIENT_ID:/oauth2redirect")) // redirect URI, set during app registration
                .setScope("https://www.googleapis.com/auth/drive.file")
                .build()

            // The success intent returns to this activity with the "upload" flag, which
            // onNewIntent uses to continue the right transfer; the failure intent carries no flag.
            val intent = Intent(this, ToolsActivity::class.java)
            intent.putExtra("result", "success")
            intent.putExtra("upload", upload)
            val success = PendingIntent.getActivity(
                this,
                authRequest.hashCode(),
                intent,
                PendingIntent.FLAG_MUTABLE
            )
            val intent2 = Intent(this, ToolsActivity::class.java)
            intent2.putExtra("result", "failed")
            val failure = PendingIntent.getActivity(
                this,
                authRequest.hashCode(),
                intent2,
                PendingIntent.FLAG_MUTABLE
            )
            // Opens the authorization in the browser; the answer comes back to onNewIntent through
            // one of the two PendingIntents.
            authService.performAuthorizationRequest(authRequest, success, failure)
            return
        }
        authorizeWithIdentity(upload, verify)
    }

    /**
     * null deletes the stored state; otherwise the state is stored as JSON under the key that
     * loadAuthState reads.
     */
    private fun saveAuthState(a: AuthState?) {
        val sharedPref = getSharedPreferences("auth", MODE_PRIVATE)
        val editor = sharedPref.edit()
        if (a == null) {
            editor.remove("app-auth-state")
            editor.apply()
            return
        }
        val stateString = a.jsonSerializeString()
        editor.putString("app-auth-state", stateString)
        editor.apply()
    }

    /**
     * Builds a Drive client whose request initializer sets the given token as a bearer header on
     * every request. Nothing here renews the token, so it must stay valid for the whole transfer.
     */
    private fun startDriveTransfer(token: String, upload: Boolean) {
        val credential = Drive.Builder(
            com.google.api.client.http.javanet.NetHttpTransport(), GsonFactory()) { request ->
            request.headers.authorization = "Bearer $token"
        }
            .setApplicationName(getString(R.string.drive_app_name)).setRootUrl(DriveServiceHelper.rootUrl).build()

        if (upload) {
            uploadToDrive(credential)
        } else {
            importFromDrive(credential)
        }
    }

    /**
     * Checks the token by listing the backup files on Drive and schedules the automatic backup
     * only when that works; any failure unchecks the switch, whose listener then cancels the alarm
     * and stores false.
     */
    private fun enableAutoBackup(accessToken: String? = null, retry: Boolean = false) {
        val drive = Drive.Builder(com.google.api.client.http.javanet.NetHttpTransport(), GsonFactory()) { request ->
            request.headers.authorization = "Bearer $accessToken"
        }.setApplicationName(getString(R.string.drive_app_name)).setRootUrl(DriveServiceHelper.rootUrl).build()
        launch {
            val loadingDialog = LoadingDialog()
            loadingDialog.open(this@ToolsActivity)
            try {
                withContext(Dispatchers.IO) {
                    DriveServiceHelper(drive).listBackupFiles()
                }
                scheduleAutoBackup()
            } catch (e: Exception) {
                binding.autoBackupSwitch.isChecked = false
            }
            loadingDialog.close()
        }
    }

    /**
     * Reads the token from a consent result intent. The Boolean? chooses the follow-up: true or
     * false starts an upload or an import through startDriveTransfer, and null verifies access for
     * automatic backup. A missing token or a failure shows a dialog and enables the transfer
     * buttons again.
     */
    private fun onAuthorizationResult(b: Intent, autoBackup: Boolean?, retry: Boolean) {
        val callback = {
            binding.importButton.isEnabled = true
            binding.exportButton.isEnabled = true
            binding.driveBackupButton.isEnabled = true
            binding.driveImportButton.isEnabled = true
        }
        try {
            val result = Identity.getAuthorizationClient(this).getAuthorizationResultFromIntent(b).accessToken
            if (result != null) {
                binding.logText.text = getString(
                    R.string.log_auth_network_claims) + binding.logText.text
                if (autoBackup != null) startDriveTransfer(result, autoBackup) else enableAutoBackup(result, retry)
            } else {
                AlertDialog.Builder(this@ToolsActivity, ThemeManager.dialogTheme)
                    .setMessage(getString(R.string.dialog_backup_drive_failed_auth_null))
                    .create().show()
                callback()
            }
        } catch (exception: Exception) {
            AlertDialog.Builder(this@ToolsActivity, ThemeManager.dialogTheme)
                .setMessage(getString(R.string.dialog_backup_drive_failed_auth) + exception.message)
                .create().show()
            callback()
        }
    }

    /**
     * Finds existing Drive access without showing UI: an Identity access token if the client
     * grants one right away, otherwise the stored AppAuth state. Each path calls l once, with at
     * most one side of the pair set; a failing request or a thrown exception also falls back to
     * the stored state.
     */
    private fun getDriveAuthorization(l: (Pair<String?, AuthState?>) -> Unit) {
        try {
            val desiredScopes: Iterable<String> = listOf("https://www.googleapis.com/auth/drive.file")
            val desiredScopesArray = desiredScopes.map { Scope(it) }
            val req: AuthorizationRequest = AuthorizationRequest.builder().setRequestedScopes(desiredScopesArray).build()

            Identity.getAuthorizationClient(this).authorize(req).addOnSuccessListener {
                val accessToken = it.accessToken
                if (accessToken != null) {
                    l(Pair(accessToken, null))
                } else {
                    l(Pair(null, loadAuthState()))
                }
            }.addOnFailureListener { l(Pair(null, loadAuthState())) }
        } catch (e: Exception) {
            l(Pair(null, loadAuthState()))
        }
    }

    /**
     * Drive backup: on the IO dispatcher it packs the database and, unless skipImages is set, the
     * existing images, then uploads them with DriveServiceHelper and records the time for the
     * last-backup text. A manual backup ends with a dialog, and an automatic one finishes the
     * activity. Any failure turns automatic backup off, which cancels its alarm through the switch
     * listener, and is reported through onUploadFailed.
     */
    private fun uploadToDrive(h: Drive) {
        launch {
            progressDialog = ProgressDialog()
            if (isVisibleToUser())
                progressDialog?.show(this@ToolsActivity)
            binding.logText.text = getString(R.string.log_backup_start) + binding.logText.text
            Log.d(logTag, "Started backup")
            try {
                withContext(Dispatchers.IO) {
                    val images = if (skipImages) emptyList<Image>() else Storage.getImages()
                    val files = createBackupFiles(images) ?: throw IllegalStateException("Failed to pack the backup files")
                    DriveServiceHelper(h).uploadFiles(files.toList())
                }
                val context = this@ToolsActivity
                // context.javaClass.simpleName names the same preferences file that initViews
                // reads.
                context.getSharedPreferences(context.javaClass.simpleName, Context.MODE_PRIVATE).edit()
                    .putLong("pref_last_drive_backup", System.currentTimeMillis()).apply()

                val timeNow = System.currentTimeMillis()
                val date = Date(timeNow)
                val timeAgo = RelativeDays.format(date, ActivityLookup.get(this@ToolsActivity))
                val sdf: Format = SimpleDateFormat("EE, #, HH:mm")
                binding.lastBackupText.text = getString(R.string.text_last_successful_backup, sdf.format(timeNow).replace("#", timeAgo))

                if (!startedForAutoBackup) {
                    AlertDialog.Builder(this@ToolsActivity, ThemeManager.dialogTheme)
                        .setMessage(R.string.dialog_backup_finished)
                        .create().show()
                } else {
                    finish()
                }
            } catch (e: Exception) {
                binding.autoBackupSwitch.isChecked = false
                Log.d(logTag, "uploadToDrive: ", e)
                onUploadFailed(getString(R.string.dialog_text_google_drive_backup_failed) + e::class.java.simpleName + ": " + e.localizedMessage)
                reportError(e)
                return@launch
            }
            binding.importButton.isEnabled = true
            binding.exportButton.isEnabled = true
            binding.driveBackupButton.isEnabled = true
            binding.driveImportButton.isEnabled = true
            // closeOnResume covers a screen that is hidden now, while close dismisses the dialog
            // at once.
            progressDialog?.closeOnResume(true)
            progressDialog?.close()
        }
    }


    /**
     * Set by Upload once the backup API has accepted the packed files.
     */
    private var exportJob: BackupJob? = null
    /**
     * Last file index passed to callCopyDownloadedFile; Import resets it to 0 before a download.
     */
    private var importProgress = 0

    /**
     * These wrappers give the nested classes access to the private flow methods and forward their
     * arguments unchanged.
     */
    private fun isSkipImages() = skipImages

    /**
     * Entries in items that are not Image are dropped before packing.
     */
    private fun callCollectFilePaths(items: List<*>): Array<String>? = createBackupFiles(items.filterIsInstance<Image>())

    /**
     * postImportStatus reports through onUploadFailed, while callShowImportStatus reports through
     * onImportFailed.
     */
    private fun postImportStatus(message: String? = null) = onUploadFailed(message)

    private fun callUpdateUploadProgress(response: UploadResponse, percent: Int, index: Int, count: Int) =
        onUploadProgress(response, percent, index, count)

    private fun callShowImportStatus(status: String? = null) = onImportFailed(status)

    /**
     * Records the index before forwarding; percent comes second here but third in
     * onDownloadProgress.
     */
    private fun callCopyDownloadedFile(index: Int, percent: Int, count: Int, fileName: String, path: String) {
        importProgress = index
        onDownloadProgress(index, count, percent, fileName, path)
    }

    /** Imports the backup last exported from here (its id is kept as export-id) with the password. */
    private fun callImportFiles(files: List<String>, password: String) {
        // The file list is used only for this log line.
        Log.d(logTag, "Import replaces ${files.size} known images")
        launch {
            // Without a stored export-id, the call returns without importing or reporting
            // anything.
            val exportId = withContext(Dispatchers.IO) { Storage.getConfigValue("export-id") }?.value ?: return@launch
            // Import gets the stored export id as its id and the password as its second string.
            Import(this@ToolsActivity, exportId, password)()
        }
    }

    /**
     * Invoking it with a null drive throws NullPointerException at drive!!.
     */
    private class DriveFetch(val drive: Drive?) {
        suspend operator fun invoke() = DriveServiceHelper(drive!!).exists()
    }

    /**
     * Runs DriveBackup.startBackup with this activity's authorization client and moves every
     * progress step onto the UI thread for the shared dialog.
     */
    private class Authorize(val drive: Drive, val activity: ToolsActivity) {
        suspend operator fun invoke() {
            DriveBackup().apply {
                startBackup(drive, activity, Identity.getAuthorizationClient(activity)) { progress, max -> activity.runOnUiThread { activity.progressDialog?.updateProgress(progress, max) } }
            }
        }
    }

    /**
     * Packs the items, uploads them with the backup API into folderId and, when the response has a
     * content id and no error, hands the files to a BackupJob. That job's errors go to the upload
     * failure handler and its progress to the upload progress handler. A null packing result
     * returns silently; an upload exception and an error response both report through
     * postImportStatus.
     */
    private class Upload(private val activity: ToolsActivity, private val items: List<*>, private val folderId: String) {
        suspend operator fun CoroutineScope.invoke() {
            val files: Array<String> = activity.callCollectFilePaths(items) ?: return

            val response = try {
                activity.api.uploadBackup(files, folderId)
            } catch (ex: Exception) {
                activity.postImportStatus()
                null
            }
            if (response != null && response.error == null && response.contentId != null) {
                activity.exportJob = BackupJob(activity.applicationContext, folderId, response.contentId!!)
                activity.exportJob?.onError { message -> activity.postImportStatus(message) }
                activity.exportJob?.onProgress { progress, step, steps -> activity.callUpdateUploadProgress(response, progress, step, steps) }
                activity.exportJob?.download(files)
            } else {
                Log.d(javaClass.name, "Upload: Error"+response?.error)
                activity.postImportStatus(response?.error ?: "")
            }
        }
    }

    /**
     * Asks the backup API for the file list of fileId and fileName, then starts an ImportTask over
     * those files. A thrown request, a null response, an error, or an empty file list ends the
     * import through callShowImportStatus.
     */
    private class Import(val activity: ToolsActivity, private val fileId: String, val fileName: String) {
        suspend operator fun invoke() {
            val response = try {
                activity.api.downloadBackup(fileId, fileName)
            } catch (ex: Exception) {
                activity.callShowImportStatus()
                null
            }
            if (response == null) {
                activity.callShowImportStatus(null)
                return
            }
            if(response.error != null || response.files.isNullOrEmpty()) {
                activity.callShowImportStatus(response.error)
                return
            }
            activity.importProgress = 0
            // Status messages are passed on only while the activity is alive; progress goes
            // through callCopyDownloadedFile to onDownloadProgress, and name!! and mimeType!!
            // throw when the task reports null.
            ImportTask(activity.applicationContext, fileId, fileName).onStatus { status ->
                if(activity.isAlive()) {
                    activity.callShowImportStatus(status)
                }
            }.onProgress { id, progress, total, name, mimeType ->
                activity.callCopyDownloadedFile(id, progress, total, name!!, mimeType!!)
            }.start(response.files!!)

        }
    }

    /**
     * Sends the formatted exception with the device's SDK level through WebClient on the IO
     * dispatcher; a failing send is swallowed.
     */
    private class BackupError(private val exception: Exception) {
        suspend operator fun invoke() {
            withContext(Dispatchers.IO) {
                try {
                    val api = WebClient.getApi()
                    api.uploadCrash(842, Build.VERSION.SDK_INT, "Backup error on 842\n" + BaseActivity.formatError(exception))
                } catch (ex: Exception) {
                    // Failing to report the error is ignored
                }
            }
        }
    }

    /**
     * Loads every stored image, stores only the updates that resolveLocalImages returns, and then
     * runs ImageCleaner.cleanImages.
     */
    private class ImageSync(private val activity: ToolsActivity) {
        suspend operator fun invoke() {
            val images : List<Image> = RealmStorage.findAll(Image::class)
            val update = ImageCleaner.resolveLocalImages(images, activity)
            if (update.isNotEmpty()) {
                RealmStorage.storeAll(update)
            }
            ImageCleaner.cleanImages(activity)
        }
    }

    private class SchemaVersionCheck {
        // Rejects databases written by a newer app version
        suspend operator fun invoke(): Unit? {
            // A database with no stored schema version gives null. Otherwise, check throws
            // IllegalStateException with a message containing "Provided schema", the text
            // finishImport looks for. A stored 12 against a SCHEMA_VERSION of 11 throws, while
            // equal values return Unit.
            val schemaVersion = Realm.storedSchemaVersion()?.toLong() ?: return null
            check(schemaVersion <= MyRealmMigration.SCHEMA_VERSION) { "Provided schema version ($schemaVersion) is higher than what this app can handle." }
            return Unit
        }
    }

    private class Cleanup {
        suspend operator fun invoke() = CleanupRunner.run()
    }

    /**
     * Gathers the local image paths unless images are skipped, then starts the import with the
     * entered password; without a password nothing happens.
     */
    private class ItemLoader(private val activity: ToolsActivity, private val credentials: CredentialsDialog.Credentials){
        suspend operator fun invoke() {
            val imageFile = if (activity.isSkipImages()) emptyList() else withContext(Dispatchers.IO) { fetchItems() }
            val password = credentials.password ?: return
            activity.callImportFiles(imageFile, password)
        }
    }

    companion object {
        /** The images known to the store, as local paths: what an import by id may replace. */
        suspend fun fetchItems(): List<String> =
            RealmStorage.findAll(Image::class).mapNotNull { it.imageUri?.path }
    }
}

/**
 * dismissAllowingStateLoss also works after the state has been saved, where a plain dismiss would
 * throw.
 */
private fun ProgressDialog.close() = dismissAllowingStateLoss()

/**
 * Only sets isAutoDismiss; close is what dismisses the dialog now.
 */
private fun ProgressDialog.closeOnResume(close: Boolean) {
    isAutoDismiss = close
}

/**
 * Fills both bars to 100 of 100.
 */
private fun ProgressDialog.complete() = updateProgress(100, 100)
