package app.coroutines

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context for a fragment: its job is cancelled when the fragment is destroyed.
 */
object FragmentCoroutineContext {
    fun create(fragment: Fragment, dispatcher: CoroutineDispatcher): Lazy<CoroutineContext> = lazy {
        val job = SupervisorJob()
        fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) job.cancel()
        })
        job + dispatcher
    }
}
