/*
 * Cancels the assigned scope whenever the observed owner stops; an unassigned scope makes the stop
 * callback throw.
 */
package be.lanvelor.android.coroutine.scopes

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class CancelOnStopObserver : DefaultLifecycleObserver {
    lateinit var scope: CancellableScope

    override fun onStop(owner: LifecycleOwner) {
        this.scope.cancel()
    }
}
