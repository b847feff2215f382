/*
 * Forwards editor actions unless one came less than 500 ms earlier, and skipped actions also
 * restart that wait.
 */
package app.ui

import android.view.KeyEvent
import android.widget.TextView

class ThrottledEditorActionListener(
  private val callback: TextView.OnEditorActionListener
) : TextView.OnEditorActionListener {
  private val threshold = 500L
  private var lastActionTime = 0L
  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    val now = System.currentTimeMillis()
    if(now - lastActionTime < threshold) {
      lastActionTime = now
      // False leaves a skipped action to default handling; forwarded actions return true whatever
      // the callback returns.
      return false
    }
    lastActionTime = now
    callback.onEditorAction(v, actionId, event)
    return true
  }
}
