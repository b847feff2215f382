/*
 * Forwards item clicks to the callback unless the previous click came within 500 ms; skipped
 * clicks are logged and also reset the wait, so rapid tapping stays blocked.
 */
package app.ui

import android.util.Log
import android.view.View
import listeners.AnyItemClickListener as ItemClickListener
import util.ViewUtils

class ThrottledItemClickListener(
  private val callback: (Any) -> Unit,
) : ItemClickListener {
  private var lastClickTime = 0L
  private val threshold = 500L
  override fun onItemClick(view: View, item: Any) {
    val now = System.currentTimeMillis()
    if (now - lastClickTime < threshold) {
      Log.d(ViewUtils.tag(this), "onClick: skipped dT=${now - lastClickTime}")
      lastClickTime = now
      return
    }
    lastClickTime = now
    callback.invoke(item)
  }
}
