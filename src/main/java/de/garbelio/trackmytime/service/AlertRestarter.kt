/*
 * Routes each alarm broadcast by its action: the two backup actions run the Drive backup on an IO
 * coroutine while the broadcast is held open, and any other action lets ReminderScheduler check
 * whether to notify.
 */
package de.garbelio.trackmytime.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.backup.DriveBackup
import app.backup.ReminderScheduler
import com.google.android.gms.auth.api.identity.Identity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives the alarms set by ReminderScheduler (data schedule://<type>) and by DriveBackup
 * (schedule://101, action BACKUP or BACKUP_NOW): shows the reminder or runs the Drive backup.
 */
class AlertRestarter : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The application context is captured because the coroutine can keep running after
        // onReceive has returned.
        val appContext = context.applicationContext
        when (intent.action) {
            "BACKUP", "BACKUP_NOW" -> {
                // goAsync keeps the broadcast pending after onReceive returns, so the backup can
                // finish off the main thread; the pending result must be finished once, which the
                // finally block does on success and on failure.
                val pending = goAsync()
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        DriveBackup().startBackup(null, appContext, Identity.getAuthorizationClient(appContext), null)
                    } catch (e: Exception) {
                        // Exceptions from an automatic backup are only logged and not rethrown, so
                        // the receiver still reaches finish.
                        Log.d("AlertRestarter", "Auto backup failed", e)
                    } finally {
                        pending.finish()
                    }
                }
            }
            else -> ReminderScheduler(appContext).checkAndNotify()
        }
    }
}
