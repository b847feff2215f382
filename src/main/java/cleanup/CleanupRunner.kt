package cleanup

import app.cleanup.StorageCleaner
import de.garbelio.trackmytime.app.MainApplication

/** Runs the storage cleanup (cache images, unused images, dead records) for the app. */
object CleanupRunner {
    suspend fun run() {
        StorageCleaner.runCleanup(MainApplication.app ?: return)
    }
}
