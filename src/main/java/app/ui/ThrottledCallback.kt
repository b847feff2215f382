/*
 * Passes an item to the callback only when 500 ms have passed since the last attempt; skipped
 * attempts also restart the wait.
 */
package app.ui

class ThrottledCallback(private val callback: (Any) -> Unit) {

  private var lastInvokeTime = 0L
  private val threshold = 500L

  fun invokeThrottled(item: Any) {
    val now = System.currentTimeMillis()
    if (now - lastInvokeTime < threshold) {
      lastInvokeTime = now
      return
    }
    lastInvokeTime = now
    callback.invoke(item)
  }
}
