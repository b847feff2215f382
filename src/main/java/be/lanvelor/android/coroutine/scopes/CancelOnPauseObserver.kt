/*
 * Cancels the assigned scope on every pause of the observed owner; the scope must be set before
 * the first pause.
 */
package be.lanvelor.android.coroutine.scopes

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class CancelOnPauseObserver : DefaultLifecycleObserver {
    lateinit var scope: CancellableScope

    override fun onPause(owner: LifecycleOwner) {
        scope.cancel()
    }
}
