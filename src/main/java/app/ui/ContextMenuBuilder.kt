/*
 * Collects menu entries and shows them as a balloon popup below a host view; tapping an entry
 * dismisses the balloon before its action runs. While the balloon is up, each scrolling ancestor
 * of the host gets a touch listener that consumes every touch, and the dismiss listener removes
 * those listeners again. Entries are never cleared, so every call to show builds a fresh balloon
 * with all entries added so far.
 */
package app.ui

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.overlay.BalloonOverlayAnimation
import com.skydoves.balloon.overlay.BalloonOverlayRect
import app.cleanup.ThemeManager
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.view.items.ActionMenuItem
import androidx.core.graphics.ColorUtils
import androidx.core.view.NestedScrollingParent

class ContextMenuBuilder(private val context: Context, private val layoutRes: Int = R.layout.view_context_menu) {
  /**
   * Returning true marks the touch as handled, so the blocked ancestor neither scrolls nor passes
   * it on.
   */
  private fun consumeTouch(view: View, e: MotionEvent): Boolean {
    return true
  }

  private var items = ArrayList<ActionMenuItem.ActionMenuEntry>()

  private fun clearTouchListeners(list: ArrayList<View>) {
    list.forEach { it.setOnTouchListener(null) }
  }

  fun show(host: View, hostLifeCycle: LifecycleOwner) {
    // With no entries nothing is shown and no ancestor is touched.
    if (items.isEmpty()) return
    var nextNode = host.parent
    val list = ArrayList<View>()
    val onTouchListener = View.OnTouchListener{ view, e -> consumeTouch(view, e) }
    // block touches on matching ancestors while the balloon is shown
    while(nextNode != null) {
      // Only ancestors that are both NestedScrollingParent and View are blocked, and they are kept in list so the
      // dismiss listener can clear them.
      if(nextNode is NestedScrollingParent && nextNode is View) {
        nextNode!!.setOnTouchListener(onTouchListener)
        list.add(nextNode as View)
      }
      nextNode = nextNode!!.parent
    }
    // The overlay colour is 0 ORed with Int.MIN_VALUE, which sets only the top alpha bit and gives
    // 0x80000000, black at about half opacity.
    val balloon = Balloon.Builder(context)
      .setLayout(layoutRes)
      .setArrowSize(10)
      .setArrowColorMatchBalloon(true)
      .setBackgroundColor(
        ThemeManager.loadCurrentStyle().let {
          // Dark themes blend the background 20% toward white, so a channel of 0 becomes 51; with
          // no loaded style the balloon is white.
          if (it?.isDark == true) ColorUtils.blendARGB(
            it.background,
            Color.WHITE,
            0.2f
          ) else it?.background ?: Color.WHITE
        }
      )
      .setArrowOrientation(ArrowOrientation.TOP)
      .setCornerRadius(5f)
      .setBalloonAnimation(BalloonAnimation.OVERSHOOT)
      .setLifecycleOwner(hostLifeCycle)
      .setOnBalloonDismissListener { clearTouchListeners(list) }
      .setIsVisibleOverlay(true)
      .setOverlayShape(BalloonOverlayRect)
      .setOverlayColor(Color.TRANSPARENT.or(Int.MIN_VALUE))
      .setBalloonOverlayAnimation(BalloonOverlayAnimation.FADE)
      .build()

    // The layout must contain a LinearLayout with id item_list, otherwise show returns without
    // displaying anything.
    val container = balloon.getContentView().findViewById<LinearLayout>(R.id.item_list) ?: return
    for (item in items) {
      val t = ActionMenuItem(context)
      // Wrapping the entry dismisses the balloon first, which also clears the touch blocks, then
      // runs the entry's own action.
      t.bind(ActionMenuItem.ActionMenuEntry(item.name, item.icon) {
        balloon.dismiss()
        item.onClick.invoke()
      })
      container.addView(t)
    }
    balloon.showAlignBottom(host)

  }

  /**
   * Returns this so calls can be chained; add does the same.
   */
  fun addItem(name: String, icon: Int, onClick: () -> Unit): ContextMenuBuilder {
    items.add(ActionMenuItem.ActionMenuEntry(name, icon, onClick))
    return this
  }

  fun add(name: String, icon: Int, onClick: () -> Unit) = addItem(name, icon, onClick)
}

typealias PopupMenuBuilder = ContextMenuBuilder
