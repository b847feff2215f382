package cleanup

import app.cleanup.AppScope
import kotlinx.coroutines.launch

/** The cleanup the settings start: the storage cleanup, run in the background. */
object CleanupManager {
    fun clean() {
        AppScope.launch { CleanupRunner.run() }
    }
}
