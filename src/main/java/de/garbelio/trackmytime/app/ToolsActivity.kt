package de.garbelio.trackmytime.app

import android.os.Build
import android.util.Log
import app.api.WebClient
import app.backup.ContentBackupDownloader as BackupJob
import app.backup.DriveBackup
import app.backup.BackupDownloader as ImportTask
import cleanup.CleanupRunner
import app.cleanup.ImageCleaner
import com.fenmevik.firestart.storage.Realm
import com.fenmevik.firestart.storage.RealmStorage
import com.google.android.gms.auth.api.identity.Identity
import com.google.api.services.drive.Drive
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.service.DriveServiceHelper
import de.garbelio.trackmytime.storage.MyRealmMigration
import app.dialogs.CredentialsDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ToolsActivity : BaseActivity(R.layout.tools) {
	private class DriveFetch(val drive: Drive?) {
		/**
		 * Throws NullPointerException when no Drive client was supplied.
		 */
		suspend operator fun invoke() = DriveServiceHelper(drive!!).exists()
	}

	private class Authorize(val drive: Drive, val activity: ToolsActivity) {
		suspend operator fun invoke() {
			DriveBackup().apply {
				startBackup(drive, activity, Identity.getAuthorizationClient(activity)) { progress, max -> activity.runOnUiThread { activity.progressDialog?.updateProgress(progress, max) } }
			}
		}
	}

	private class Upload(private val activity: ToolsActivity, private val items: List<*>, private val folderId: String) {
		suspend operator fun CoroutineScope.invoke() {
			val files: Array<String> = activity.callCollectFilePaths(items) ?: return

			val response = try {
				activity.api.uploadBackup(files, folderId)
			} catch (ex: Exception) {
				activity.postImportStatus()
				null
			}
			// Only a response with no error and a content id starts the job; a thrown upload
			// failure yields null and falls through to the error branch, reporting status a second
			// time.
			if (response != null && response.error == null && response.contentId != null) {
				activity.exportJob = BackupJob(activity.applicationContext, folderId, response.contentId!!)
				activity.exportJob?.onError { message -> activity.postImportStatus(message) }
				activity.exportJob?.onProgress { progress, step, steps -> activity.callUpdateUploadProgress(response, progress, step, steps) }
				activity.exportJob?.download(files)
			} else {
				Log.d(javaClass.name, "Upload: Error"+response?.error)
				// A null response or null error is reported as an empty message.
				activity.postImportStatus(response?.error ?: "")
			}
		}
	}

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
			// A response with no error but an empty or null file list is also treated as a failed
			// import.
			if(response.error != null || response.files.isNullOrEmpty()) {
				activity.callShowImportStatus(response.error)
				return
			}
			// Progress is reset before the task starts so a previous import's count does not carry
			// over.
			activity.importProgress = 0
			ImportTask(activity.applicationContext, fileId, fileName).onStatus { status ->
				if(activity.isAlive()) {
					activity.callShowImportStatus(status)
				}
			}.onProgress { id, progress, total, name, mimeType ->
				activity.callCopyDownloadedFile(id, progress, total, name!!, mimeType!!)
			}.start(response.files!!)

		}
	}

	private class BackupError(private val exception: Exception) {
		suspend operator fun invoke() {
			withContext(Dispatchers.IO) {
				try {
					val api = WebClient.getApi()
					// The crash report is sent on the IO dispatcher; any failure while sending is
					// swallowed so reporting never raises a second error.
					api.uploadCrash(842, Build.VERSION.SDK_INT, "Backup error on 842\n" + BaseActivity.formatException(exception))
				} catch (ex: Exception) {
					// Failing to report the error is ignored
				}
			}
		}
	}

	private class ImageSync(private val activity: ToolsActivity) {
		suspend operator fun invoke() {
			val images : List<Image> = RealmStorage.findAll(Image::class)
			val update = ImageCleaner.resolveLocalImages(images, activity)
			// Only changed images are written back, skipping an empty store call.
			if (update.isNotEmpty()) {
				RealmStorage.storeAll(update)
			}
			ImageCleaner.cleanImages(activity)
		}
	}

	private class SchemaVersionCheck {
		// Rejects databases written by a newer app version
		suspend operator fun invoke(): Unit? {
			// A missing stored schema version returns null, so callers can tell "no database"
			// apart from a passed check.
			val schemaVersion = Realm.storedSchemaVersion()?.toLong() ?: return null
			// Versions equal to or below the app's schema are accepted; a higher stored version
			// throws IllegalStateException instead of letting migration run on unknown data.
			check(schemaVersion <= MyRealmMigration.SCHEMA_VERSION) { "Provided schema version ($schemaVersion) is higher than what this app can handle." }
			return Unit
		}
	}

	private class Cleanup {
		suspend operator fun invoke() = CleanupRunner.run()
	}

	private class ItemLoader(private val activity: ToolsActivity, private val credentials: CredentialsDialog.Credentials){
		suspend operator fun invoke() {
			val imageFile = if (activity.isSkipImages()) emptyList() else withContext(Dispatchers.IO) { fetchItems() }
			// Without a password nothing is imported, even if items were fetched.
			val password = credentials.password ?: return
			activity.callImportFiles(imageFile, password)
		}
	}
}
