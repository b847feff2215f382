/*
 * Runs the project sync inside the service's withProjectInfo block, so the sync happens within
 * that block's scope.
 */
package de.garbelio.trackmytime.app

internal suspend fun MainActivity.executeWithLockCoroutine() {
    this.getService().withProjectInfo {
        this.syncProject()
    }
}
