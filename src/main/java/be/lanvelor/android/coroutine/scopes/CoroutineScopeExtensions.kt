package be.lanvelor.android.coroutine.scopes

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.CoroutineContext
import kotlin.properties.ReadOnlyProperty

/**
 * Returns a scope for the given context that is cancelled when this owner is destroyed.
 */
fun LifecycleOwner.cancelOnDestroy(context: CoroutineContext): ReadOnlyProperty<Any, CoroutineContext> {
    val scope = CancellableScope(context)
    // The observer is registered once here and cancels only on destroy; nothing removes it
    // afterwards.
    lifecycle.addObserver(object: DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            scope.cancel()
        }
    })
    // The scope doubles as the property delegate, so callers use `by cancelOnDestroy(...)` and
    // read the context it supplies.
    return scope
}
