package cleanup

import app.cleanup.AppScope
import app.cleanup.StorageCleaner
import de.garbelio.trackmytime.app.MainApplication
import kotlinx.coroutines.launch

/** The cleanup the settings start: the storage cleanup, run in the background. */
object CleanupManager {
    fun clean() {
        val app = MainApplication.instance ?: return
        AppScope.launch { StorageCleaner.runCleanup(app) }
    }
}
