/*
 * Backs up local images and the Realm database to Google Drive, and sets the alarm that starts the
 * next automatic backup. startBackup migrates storage and gets an access token, either by
 * refreshing a stored AppAuth state or by asking the Identity AuthorizationClient. It then builds
 * a Drive client and calls runBackup. runBackup lists the remote files, deletes those that no
 * longer match a local file by name and size, uploads a copy of the database plus all changed
 * images in parallel chunks, and reports progress through a callback. On success the next backup
 * is scheduled for the coming midnight; on failure the auto-backup preference is switched off.
 */
package app.backup

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log

import androidx.core.content.edit

import app.files.copyFile
import app.files.databaseDir
import app.files.directoryPath
import app.util.logTag

import com.fenmevik.firestart.storage.Realm
import com.fenmevik.firestart.storage.RealmStorage
import com.google.android.gms.auth.api.identity.AuthorizationClient
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.common.api.Scope
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File as DriveFile

import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.app.ToolsActivity
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.service.AlertRestarter
import de.garbelio.trackmytime.service.DriveServiceHelper
import de.garbelio.trackmytime.storage.FileLocator
import de.garbelio.trackmytime.storage.MyRealmMigration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationService

import java.io.File
import java.util.Calendar

import kotlin.math.max
import kotlin.random.Random

class DriveBackup
{

	companion object{
		/**
		 * True only while runBackup is running; the finally block in startBackup clears it again.
		 */
		private var backupRunning = false
		/**
		 * Every listener is called with false when a backup attempt ends, whether it succeeded or
		 * failed.
		 */
		val listenersShared = ArrayList<(Boolean) -> Unit>()

		/** Whether Drive access goes through Google's sign-in (Identity); otherwise the browser flow (AppAuth). */
		fun isIdentityEnabled(context: Context): Boolean =
			androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_identity_enabled", true)
	}
	// Returns null when no state is stored or when the stored JSON cannot be deserialized.
	private fun loadAuthState(context: Context): AuthState?
	{
		return context.getSharedPreferences("auth", Context.MODE_PRIVATE).getString("app-auth-state", null)?.let {
			try {
				return AuthState.jsonDeserialize(it)
			}
			catch (e: Exception) {
				return null
			}
		}
	}

	// attempt counts from 1 and the exception is rethrown when attempt equals attempts. With the
	// default 5, failures on calls 1 to 4 are swallowed and the fifth failure propagates. The
	// final null is reached only when attempts is below 1.
	private fun <T> retryInvoke(attempts: Int = 5, invoke: () -> T): T?
	{
		var attempt = 0
		while ( attempt <= attempts )
		{
			attempt++
			try {
				return invoke()
			}catch ( e : Exception )
			{
				if ( attempt == attempts )
					throw e
				// ignore, make another attempt
			}
		}
		return null
	}

	// Progress is reported as (phase percent, overall percent). The overall value is 5 after
	// listing, 5 to 10 while deleting, 10 and then 20 before uploading, and 20 to 100 while
	// uploading.
	private suspend fun runBackup(googleDriveService: Drive, uploadProgress: ((Int, Int) -> Unit)?, context: Context)
	{
		val driveServiceHelper = DriveServiceHelper(googleDriveService)
		// The list ends with the database path, which collectLocalImages always appends.
		val images = collectLocalImages(RealmStorage.instance.findAll(Image::class), context).toMutableList()
		Log.d(logTag(),"Found ${images.size} local file(s)")
		val start = System.currentTimeMillis()

		// remote is null only if the listing itself yields null. In that case cleanup is skipped
		// and every upload creates a new remote file.
		val remote = retryInvoke { driveServiceHelper.listFiles() }?.toMutableList()
		Log.d(logTag(),"Found ${remote?.size ?: -1} remote file(s) in ${System.currentTimeMillis() - start}ms")
		uploadProgress?.invoke(0, 5)
		// The first folder found on Drive becomes the upload target. If there is none, one is
		// created, and if creation yields null the backup aborts.
		val mainFolderId = remote?.firstOrNull { it.mimeType == "application/vnd.google-apps.folder" }?.id ?: driveServiceHelper.createFolder("Fenmevik") ?: throw Exception(context.getString(R.string.drive_cannot_configure))
		// Reused as the time of the last progress report, so callbacks fire at most about once
		// every 100 ms.
		var possibleDanglingMax = System.currentTimeMillis()
		val filesSize = images.associateWith { 0L }.toMutableMap()

		Log.d(logTag(), "Grabbing local file sizes")

		uploadInChunks(images, 10) { imageFile ->
			filesSize[imageFile] = File(imageFile).length()
		}

		// database copies of earlier backups, removed once the new copy is uploaded
		val staleTempFiles = remote?.filter { it.name.contains("rx.tmp") }

		if ( remote != null && remote.isNotEmpty() )
		{
			val keep = HashSet<DriveFile>()
			val localByRemoteName = images.associate { "$it.tmp".substringAfterLast("/") to it }
			for ( file in remote )
			{
				// The folder itself and database copies are always kept. Any other remote file is
				// kept only when it matches an unchanged local file; otherwise it becomes
				// dangling.
				if ( file.id != mainFolderId && !file.name.contains(".rx.tmp") )
				{
					val local = localByRemoteName[file.name]
					// Paths containing ".rx" never count as unchanged, so the database is uploaded
					// on every run.
					if ( local != null && !local.contains(".rx") && filesSize[local] == file.getSize() )
					{
						// remote copy is up to date, no upload needed
						images.remove(local)
						keep.add(file)
					}
					continue
				}
				keep.add(file)
			}
			Log.d(logTag(), "Cleaning remote files")
			val dangling = ArrayList(remote) - keep
			Log.d(logTag(), "Found ${dangling.size} dangling remote files")
			dangling.forEachIndexed { index, file ->
				Log.d(logTag(), "Deleting remote file ${file.name} (${file.id})")
				retryInvoke { driveServiceHelper.deleteFile(file.id) }
				if ( System.currentTimeMillis() - possibleDanglingMax > 100L )
				{
					possibleDanglingMax = System.currentTimeMillis()
					// With 40 dangling files, index 20 reports (50, 7).
					uploadProgress?.invoke(index * 100 / max(1, dangling.size), index * 5 / max(1, dangling.size) + 5)
				}
			}
			remote.removeAll(dangling)
		}

		uploadProgress?.invoke(0, 10)

		// The database path is replaced by its "<path>.tmp" copy, made inside
		// RealmStorage.runInBackground, and the copy is uploaded. All other paths pass through
		// unchanged.
		images.map { it.takeIf { it.contains(".rx")}?.also { src ->
			fun backupDatabaseFile()
			{
				File("$src.tmp").let { dest ->
					if (!copyFile(File(src), dest))
						throw Exception("Failed to backup db")

					Realm.prepareCopy(File(databaseDir(context), "fenmevik.rx.tmp"))
				}
			}
			RealmStorage.instance.runInBackground {
				backupDatabaseFile()
			}
		}?.let { "$it.tmp" } ?: it }
			.also { uploadList ->
				Log.d(logTag(), "Uploading ${uploadList.size} local files")
				Log.d(logTag(), "Files ${uploadList.take(10)}...")
				var totalBytes = 0L
				uploadList.forEach {
					// The database copy has no entry in filesSize, so its length is read from
					// disk.
					totalBytes += filesSize[it] ?: File(it).length()
				}
				uploadProgress?.invoke(0, 20)
				var uploaded = 0L
				var uploadedFiles = 0
				possibleDanglingMax = System.currentTimeMillis()

				uploadInChunks(uploadList, 20) { path ->
					val suffix = if ( path.contains(".tmp") ) "" else ".tmp"
					val srcName = if ( path.contains(".tmp") ) path else ".$path.tmp"
					val size = filesSize[path] ?: File(path).length()

					// Tries up to 10 times with a random 1 to 2 s pause, plus 1 s more when Drive
					// reports userRateLimitExceeded. Returns false if the local file has
					// disappeared. After 10 failures it throws, which fails the whole backup
					// through uploadInChunks.
					val uploadWithRetry: suspend () -> Boolean = retry@{
						var remoteId: String? = null
						var retryCount = 0
						while ( retryCount < 10 )
						{
							var fileUploaded = 0L
							try {
								val file = File(path)
								if ( !file.exists() )
									return@retry false

								if ( remoteId == null )
								{
									// Reuses the remote file with the same name, but database
									// copies always get a new file. remoteId survives retries, so
									// a later attempt writes into the same remote file.
									remoteId = remote?.firstOrNull { srcName.substringAfterLast("/") == it.name && !srcName.contains(".rx.tmp") }?.id ?: driveServiceHelper.createFile(mainFolderId)
								}
								val id = remoteId
								if ( id == null )
								{
									// no remote file to write into yet, wait before the next attempt
									delay(1000L + Random.nextLong(1000L))
									retryCount++
									continue
								}

								fileUploaded = 0L
								// Chunks run on several IO threads, so the shared counters are
								// updated under a lock on uploadList.
								driveServiceHelper.uploadFile(id, file, suffix) { bytes ->
									synchronized( uploadList )
									{
										fileUploaded += bytes
										uploaded += bytes
										if ( System.currentTimeMillis() - possibleDanglingMax > 100L )
										{
											possibleDanglingMax = System.currentTimeMillis()
											// For example, with totalBytes 1000 and uploaded 500,
											// the overall value is 80*500/1000+20 = 60.
											uploadProgress?.invoke(uploadedFiles * 100 / max(1, uploadList.size), (80 * uploaded / max(1L, totalBytes)).toInt() + 20)
										}
									}
									Log.d(logTag(),"Uploaded ${100 * uploaded / max(1L, totalBytes)} % of bytes")
								}
								synchronized( uploadList )
								{
									// Replaces the bytes counted by the callback with the file's
									// full size, so the total stays exact even if the callback
									// undercounts.
									uploaded = uploaded - fileUploaded + size
								}
								return@retry true
							} catch (e: Exception) {
								synchronized( uploadList )
								{
									// Removes the bytes counted by the failed attempt, so the
									// retry does not count them twice.
									uploaded -= fileUploaded
								}
								Log.d(logTag(), "Upload failed, ${retryCount + 1} / 10 tries", e)
								delay(1000L + Random.nextLong(1000L))
								val rateLimited = (e as? GoogleJsonResponseException)?.details?.details?.any { it.reason == "userRateLimitExceeded" } == true
								if ( rateLimited )
								{
									delay(1000L)
								}
								retryCount++
							}
						}
						if ( retryCount == 10 )
						{
							throw Exception("GoogleDrive is picky")
						}
						true
					}

					val success = uploadWithRetry()
					synchronized( uploadList )
					{
						uploadedFiles++
					}
					if ( success )
					{
						Log.d(logTag(), "Uploaded file $srcName")
					}
				}

				uploadProgress?.invoke(100, (80 * uploaded / max(1L, totalBytes)).toInt() + 20)
			}

		// Old database copies are deleted only after the new copy is uploaded, so a copy stays on
		// Drive for the whole run. These deletes have no retry, and a failure throws.
		staleTempFiles?.forEach {
			driveServiceHelper.deleteFile(it.id)
		}

		Log.d(logTag(), "Backup finished")
	}

	// A null state removes the stored entry.
	private fun saveAuthState(authState: AuthState?, context: Context)
	{
		val editor = context.getSharedPreferences("auth", Context.MODE_PRIVATE).edit()
		if (authState == null) {
			editor.remove("app-auth-state")
			editor.apply()
			return
		}
		editor.putString("app-auth-state", authState.jsonSerializeString())
		editor.apply()
	}

	// Skips images without a path or whose file is missing, then always appends the database path
	// whether that file exists or not.
	private fun collectLocalImages(images: List<Image>, context: Context) : List<String>
	{
		return images.mapNotNull {
			val path = it.imageUri?.path
			if ( path != null && File(path).exists() )
				File(path)
			else
				null
		}.mapNotNull{ it.absolutePath } + (directoryPath(databaseDir(context)) + "fenmevik.rx")
	}

	// The chunk size is size/maxThreads, at least 1, and each chunk runs sequentially in its own
	// IO coroutine. For example, 45 items with maxThreads 20 gives chunks of 2, so 23 coroutines.
	// An exception in any action cancels the scope and propagates.
	private suspend fun uploadInChunks(array : List<String>, maxThreads : Int, action : suspend (String) -> Unit)
	{
		val total = max(1, array.size / max(1, maxThreads))
		val chunks = array.toList().chunked(total)

		coroutineScope {
			chunks.map { chunk ->
				async(Dispatchers.IO) {
					for (item in chunk) {
						action(item)
					}
				}
			}.forEach {
				it.await()
			}
		}
	}

	// Both variants share request code 101 and the same data URI but differ in action. The cancel
	// calls, which build the plain variant, therefore match only the "BACKUP" alarm.
	private fun buildPendingIntents(context: Context, backupNow: Boolean = false): PendingIntent {
		// From API 31 a PendingIntent must declare its mutability.
		val flag = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
		return PendingIntent.getBroadcast(
			context,
			101,
			Intent(context, AlertRestarter::class.java).also {
				it.action = "BACKUP${if (backupNow) "_NOW" else ""}"
				it.data = Uri.parse("schedule://101")
			},
			flag
		)
	}

	// Times in the past are ignored. On API 34 and above without exact-alarm permission, auto
	// backup is switched off. An alarm-clock alarm is used on API 31 and above without the
	// permission, and below API 23. Otherwise an exact alarm that also fires in idle is used.
	fun scheduleBackupAt(calendar: Calendar, context: Context)
	{
		val alarm = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

		val target = calendar
		val current = Calendar.getInstance()

		val diff = calendar.compareTo(current)

		if ( diff < 0 )
		{
			// in the past, skip
			Log.d(logTag(),"Scheduling backup skipped")
			return
		}
		else
		{
			// Switches off the auto-backup preference so it does not claim a schedule that was
			// never set.
			fun fallback()
			{
				context.getSharedPreferences(
					ToolsActivity::class.java.simpleName,
					Context.MODE_PRIVATE
				).edit {
					putBoolean(
						context.getString(R.string.pref_key_drive_backup),
						false
					)
				}
			}
			val intent = buildPendingIntents(context)
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
				alarm?.canScheduleExactAlarms() != true) {
				fallback()
				Log.d(logTag(),"Scheduling backup failed")
			}
			else
			{
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarm?.canScheduleExactAlarms() != true || Build.VERSION.SDK_INT < Build.VERSION_CODES.M )
				{
					Log.d(logTag(), "Scheduling backup via alarm manager")

					try {

						alarm?.setAlarmClock(
							AlarmManager.AlarmClockInfo(
								target.time.time,
								intent
							), intent
						)

					} catch (se: SecurityException) {
						fallback()
						Log.d(logTag(), "Scheduling backup failed", se)
					}

				} else {
					Log.d(logTag(), "Scheduling backup via exact alarm, ${target.time}" )
					alarm?.setExactAndAllowWhileIdle(
						AlarmManager.RTC_WAKEUP,
						target.time.time,
						intent
					)
				}
			}
		}

	}

	// Does nothing unless auto backup is enabled. Otherwise it cancels the pending plain alarm and
	// then either fires a BACKUP_NOW alarm in 10 s or schedules the next midnight.
	fun rescheduleNextBackup(context: Context, immediate: Boolean = false)
	{
		val alarm = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
		val prefs = context.getSharedPreferences(ToolsActivity::class.java.simpleName, Context.MODE_PRIVATE)

		if ( !prefs.getBoolean(context.getString(R.string.pref_key_drive_backup), false) )
		{
			return
		}

		alarm?.cancel(buildPendingIntents(context))

		Log.d(logTag(),"Re-scheduled next auto backup, wakeUp=${immediate}")

		if ( immediate )
		{
			val notificationIntent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
			notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
			val flags = PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
			// Fires 10 seconds from now; tapping the alarm clock entry opens the launcher screen.
			val info = AlarmManager.AlarmClockInfo(
				Calendar.getInstance().time.time + 10 * 1_000L,
				PendingIntent.getActivity(context, 0, notificationIntent, flags))
			alarm?.setAlarmClock(info, buildPendingIntents(context, immediate))
		}
		else
		{
			// Despite the name, this is the start of the next day: at 15:30 on the 3rd it yields
			// 00:00:00 on the 4th. Milliseconds are not cleared.
			val todayMidnight = Calendar.getInstance().also {
				it.set(Calendar.HOUR_OF_DAY, 0) //Clear the Hours
				it.set(Calendar.MINUTE, 0)
				it.set(Calendar.SECOND, 0)
				it.add(Calendar.DAY_OF_MONTH, 1)
			}

			scheduleBackupAt(todayMidnight, context)
		}
	}

	fun cancelBackupAlarm(
		context: Context
	) {
		val alarm = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

		alarm?.cancel(buildPendingIntents(context))
	}

	// A non-null drive is used as it is. Otherwise a token comes from the stored AppAuth state if
	// there is one, or from logBus with the drive.file scope.
	suspend fun startBackup(drive: Drive?, context: Context, logBus: AuthorizationClient, uploadProgress: ((Int, Int) -> Unit)?) {
		FileLocator.init(context)
		// Returns without backing up and without touching the schedule or the listeners.
		if (FileLocator.needsMigration) {
			Log.d(logTag(),"Migration needed, aborting export")
			return
		}
		if (!RealmStorage.instance.isInMemory())
		{
			val migration = MyRealmMigration()
			RealmStorage.instance.migrateStorage(context, migration, MyRealmMigration.SCHEMA_VERSION)
		}

		var installedDrive : Drive? = null
		if ( drive == null )
		{
			var token: String? = null

			Log.d(logTag(),"Checking local auth state")

			val state = loadAuthState(context)

			if (state != null) {
				Log.d(logTag(),"Local auth state found")
				var done = false
				val authService = AuthorizationService(context)
				// The callback sets token and done. The loop below polls every 100 ms, and a null
				// token means the refresh failed. Throwing here happens before the try block, so
				// the schedule and listeners are not touched.
				state.performActionWithFreshTokens(authService) { accessToken, _, _ ->
					saveAuthState(state, context)
					token = accessToken
					done = true
				}
				try {
					while ( !done )
					{
						delay(100)
					}
				} finally {
					authService.dispose()
				}
				if ( token == null )
					throw IllegalStateException(context.getString(R.string.backup_unauthorized))

				installedDrive = Drive.Builder(
					com.google.api.client.http.javanet.NetHttpTransport(),
					GsonFactory()
				) { request ->
					request.headers.authorization = "Bearer $token"
				}
					.setApplicationName(context.getString(R.string.app_name))
					.setRootUrl(DriveServiceHelper.rootUrl)
					.build()
			}
			else
			{
				Log.d(logTag(),"Checking last signed in account")

				val authorizationRequest =
					AuthorizationRequest.builder()
						.setRequestedScopes(listOf(Scope("https://www.googleapis.com/auth/drive.file")))
						.build()
				var done = false
				logBus
					.authorize(authorizationRequest)
					.addOnSuccessListener { result ->
						if (!result.grantedScopes.contains("https://www.googleapis.com/auth/drive.file"))
						{
							Log.d(logTag(),"Permissions missing")
							done = true
						}
						else
						{
							token = result.accessToken
							done = true
						}
					}
					.addOnFailureListener { _ ->
						done = true
					}
				// Waits until a listener has fired and at least 10 s have passed. There is no
				// upper bound if neither listener fires.
				val now = SystemClock.uptimeMillis()
				// waits for the result and at least 10 seconds
				while ( SystemClock.uptimeMillis() - now < 10_000 || !done )
				{
					delay(100L)
				}

				if ( token == null )
					throw IllegalStateException(context.getString(R.string.backup_unauthorized))

				installedDrive = Drive.Builder(
					com.google.api.client.http.javanet.NetHttpTransport(),
					GsonFactory()
				) { request ->
					request.headers.authorization = "Bearer $token"
				}
					.setApplicationName(context.getString(R.string.app_name))
					.setRootUrl(DriveServiceHelper.rootUrl)
					.build()
			}
		}
		else
		{
			Log.d(logTag(), "Using pre-defined auth")
		}

		// set once the backup itself went through; otherwise auto backup gets switched off
		var keepSchedule = false
		try {
			backupRunning = true
			// installedDrive is null only when drive was passed in, so the !! holds on this path.
			runBackup(installedDrive ?: drive!!, uploadProgress, context)
			// Set only after runBackup returns, so any exception leaves auto backup switched off
			// below.
			keepSchedule = true
			val prefs = context.getSharedPreferences(
				ToolsActivity::class.java.simpleName,
				Context.MODE_PRIVATE
			)
			with(prefs.edit())
			{
				putLong("pref_last_drive_backup", System.currentTimeMillis())
				apply()
			}
		} catch (e: Exception) {
			Log.d(logTag(),"Failed to backup", e)
			throw e
		} finally {
			Log.d(logTag(),"Upload stopped")
			backupRunning = false
			listenersShared.forEach {
				it(false)
			}
			// On failure the preference is written synchronously with commit, so it is stored
			// before the exception reaches the caller.
			if ( keepSchedule )
			{
				rescheduleNextBackup(context)
			}
			else
			{
				context.getSharedPreferences(
					ToolsActivity::class.java.simpleName,
					Context.MODE_PRIVATE
				).edit(commit = true) {
					putBoolean(context.getString(R.string.pref_key_drive_backup), false)
				}
			}
		}
	}

}
