/*
 * Every form here ends in the extension dispatch, which calls onItemClick only when a listener is
 * set; a null listener makes the call do nothing.
 */
package util

import android.view.View
import listeners.ItemClickListener

// Null-safe calls of an optional ItemClickListener, as extension and as plain function.

fun <T> ItemClickListener<T>?.dispatch(view: View, item: T) {
    this?.onItemClick(view, item)
}

/**
 * Renamed for the JVM because this plain function and the extension above would compile to the
 * same static method signature; the other names ending in To do the same.
 */
@JvmName("dispatchTo")
fun <T> dispatch(listener: ItemClickListener<T>?, view: View, item: T) = listener.dispatch(view, item)

fun <T> ItemClickListener<T>?.dispatchClick(view: View, item: T) = dispatch(view, item)

@JvmName("dispatchClickTo")
fun <T> dispatchClick(listener: ItemClickListener<T>?, view: View, item: T) = listener.dispatch(view, item)

fun <T> ItemClickListener<T>?.dispatchAction(view: View, item: T) = dispatch(view, item)

@JvmName("dispatchActionTo")
fun <T> dispatchAction(listener: ItemClickListener<T>?, view: View, item: T) = listener.dispatch(view, item)

fun <T> ItemClickListener<T>?.dispatchItemClick(view: View, item: T) = dispatch(view, item)

@JvmName("dispatchItemClickTo")
fun <T> dispatchItemClick(listener: ItemClickListener<T>?, view: View, item: T) = listener.dispatch(view, item)
