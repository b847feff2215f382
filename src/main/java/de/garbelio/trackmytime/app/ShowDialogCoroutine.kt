/*
 * Asks the backup manager to refresh the backup, passing this activity.
 */
package de.garbelio.trackmytime.app

import app.cleanup.BackupManager

internal suspend fun MainActivity.showDialogCoroutine() {
    BackupManager.refreshBackup(this)
}
