package tasks

import de.garbelio.trackmytime.app.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs a screen's task in its scope with the progress overlay shown until the task ends.
 */
object ProgressRunner {
    fun BaseActivity<*>.launchTask(task: suspend CoroutineScope.() -> Unit): Job = launch {
        showProgress(true, true)
        try {
            task()
        } finally {
            hideProgress()
        }
    }
}
