/*
 * Ignores clicks while the previous callback has not yet called its completion function, or within
 * 500 ms of the last click.
 */
package app.ui

import android.util.Log
import android.view.View
import listeners.AnyItemClickListener as ItemClickListener
import util.ViewUtils

open class GuardedClickListener(
  private val callback: (Any, () -> Unit) -> Unit
) : ItemClickListener {

  private var running = false
  private var lastClickTime = 0L
  private val threshold = 500L

  override fun onItemClick(view: View, item: Any) {
    val now = System.currentTimeMillis()
    // A skipped click also updates lastClickTime, so with clicks at 0, 400 and 800 ms only the
    // first one runs.
    if (running || now - lastClickTime < threshold) {
      Log.d(ViewUtils.tag(this), "onClick: skipped running=$running, dT=${now - lastClickTime}")
      lastClickTime = now
      return
    }
    lastClickTime = now
    running = true
    // the callback signals completion through the passed function
    callback.invoke(item) { running = false }
  }
}
