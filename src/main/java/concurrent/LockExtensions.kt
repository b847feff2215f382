/*
 * Both extensions simply call invoke() on their receiver and return what it gives.
 */
package concurrent

import functions.Callback

fun <T> CancellableAction.runLockBlock(thisRef: Any?, p: Callback): T = invoke()

fun <T> ActionSupplier.runSuspendLockBlock(thisRef: Any?, p: Callback): T = invoke()
