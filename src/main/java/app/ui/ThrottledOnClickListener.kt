/*
 * Forwards view clicks only after 500 ms without a click, since every skipped click also restarts
 * the wait.
 */
package app.ui

import android.view.View

class ThrottledOnClickListener(
  private val callback: View.OnClickListener
) : View.OnClickListener {
  private val threshold = 500L
  private var lastClickTime = 0L
  override fun onClick(view: View) {
    val now = System.currentTimeMillis()
    if(now - lastClickTime < threshold) {
      lastClickTime = now
      return
    }
    lastClickTime = now
    callback.onClick(view)
  }
}
