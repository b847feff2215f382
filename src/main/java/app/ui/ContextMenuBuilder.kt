package app.ui

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.o_2
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.overlay.BalloonOverlayAnimation
import com.skydoves.balloon.overlay.BalloonOverlayRect
import app.cleanup.ThemeManager
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.view.items.ActionMenuItem
import f0.e_2
import n0.L_2

class ContextMenuBuilder(private val context: Context, private val layoutRes: Int = R.layout.layout_action_entry) {
  /**
   * Returning true tells the view the touch was handled, so the ancestor does not react while the
   * menu is open.
   */
  private fun consumeTouch(view: View, e: MotionEvent): Boolean {
    return true
  }

  private var items = ArrayList<ActionMenuItem.ActionMenuEntry>()

  private fun clearTouchListeners(list: ArrayList<View>) {
    list.forEach { it.setOnTouchListener(null) }
  }

  fun show(host: View, hostLifeCycle: o_2) {
    // An empty menu is never shown and no ancestor listener is set.
    if (items.isEmpty()) return
    var nextNode = host.parent
    val list = ArrayList<View>()
    val onTouchListener = View.OnTouchListener{ view, e -> consumeTouch(view, e) }
    // block touches on matching ancestors while the balloon is shown
    while(nextNode != null) {
      // Only ancestors that are both L_2 and View are blocked, and they are kept in list so the
      // dismiss listener can clear them.
      if(nextNode is L_2 && nextNode is View) {
        nextNode!!.setOnTouchListener(onTouchListener)
        list.add(nextNode as View)
      }
      nextNode = nextNode!!.parent
    }
    val balloon = Balloon.Builder(context)
      .setLayout(layoutRes)
      .setArrowSize_2(10)
      .setArrowColorMatchBalloon_2(true)
      .setBackgroundColor_2(
        ThemeManager.loadCurrentStyle().let {
          // In a dark theme the theme background is blended 20% toward white so the balloon stands
          // out; with no style the background is white.
          if (it?.isDark == true) e_2.d(
            it.background,
            Color.WHITE,
            0.2f
          ) else it?.background ?: Color.WHITE
        }
      )
      .setArrowOrientation_2(ArrowOrientation.TOP)
      .setCornerRadius_2(5f)
      .setBalloonAnimation_2(BalloonAnimation.OVERSHOOT)
      .setLifecycleOwner_2(hostLifeCycle)
      .setOnBalloonDismissListener { clearTouchListeners(list) }
      .setIsVisibleOverlay(true)
      .setOverlayShape_2(BalloonOverlayRect)
      .setOverlayColor_2(Color.TRANSPARENT.or(Int.MIN_VALUE))
      .setBalloonOverlayAnimation_2(BalloonOverlayAnimation.FADE)
      .build()

    // If the layout has no item_list, the method returns before the balloon is shown, and the
    // ancestor touch listeners stay set.
    val container = balloon.getContentView().findViewById<LinearLayout>(R.id.item_list) ?: return
    for (item in items) {
      val t = ActionMenuItem(context)
      t.bind(ActionMenuItem.ActionMenuEntry(item.name, item.icon) {
        // Dismissing before the action lets the action open its own UI without the balloon still
        // on screen.
        balloon.dismiss()
        item.onClick.invoke()
      })
      container.addView(t)
    }
    balloon.showAlignBottom(host)

  }

  fun addItem(name: String, icon: Int, onClick: () -> Unit): ContextMenuBuilder {
    items.add(ActionMenuItem.ActionMenuEntry(name, icon, onClick))
    return this
  }

  fun add(name: String, icon: Int, onClick: () -> Unit) = addItem(name, icon, onClick)
}

typealias PopupMenuBuilder = ContextMenuBuilder
