/*
 * Radio button whose checked background and text colours come from the app's theme style. On
 * attach it sets the text colours once, then subscribes to ThemeManager.observeStyle. Each emitted
 * style is stored in palette, and the background is rebuilt with 8dp corners and a 2dp inset.
 * takeUntil ties that subscription to the subscriptions subject, which is reset on detach and
 * again on attach before subscribing.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import compat.DrawableUtils
import de.garbelio.trackmytime.R
import app.gallery.ResettableSubject
import top.defaults.drawabletoolbox.DrawableBuilder as ShapeBuilder
import app.cleanup.ThemeManager
import util.ViewUtils

class StyledGradientRadioButton(context: Context, attrs: AttributeSet) : AppCompatRadioButton(context, attrs) {

  /**
   * Latest style from the theme stream. While it is null, applyBackground builds no checked
   * shapes.
   */
  private var palette: ThemeManager.Style? = null

  private var subscriptions = ResettableSubject()

  /**
   * The checked look stacks two shapes: a full-size gradient and a solid shape inset by stroke on
   * every side. Both use the style's primary colour, so with a 2dp stroke the outer layer shows as
   * a 2dp rim around the inner one.
   */
  private fun applyBackground(corner: Int, stroke: Int, notCheckedBackgroundColor: Int) {
    val checked = palette
      ?.let { style ->
        ShapeBuilder()
          .rectangle()
          .gradient()
          .linearGradient()
          .angle(270)
          .gradientColors(
            style.primary,
            style.primary,
            style.primary
          )
          .ripple(true)
          .rippleColor(0x20000000)
          .cornerRadii(corner, corner, corner, corner)
          .build()
      }

    val inset = palette
      ?.let { style ->
        ShapeBuilder()
          .rectangle()
          .solidColor(style.primary)
          .ripple(true)
          .rippleColor(0x20000000)
          .cornerRadii(corner, corner, corner, corner)
          .build()
      }

    // Layer 0 is the outer shape with no inset and layer 1 is the inset shape, so their order
    // decides which one sits on top.
    val checkedLayers = LayerDrawable(arrayOf(checked, inset)).apply {
      setLayerInset(0, 0, 0, 0, 0)
      setLayerInset(1, stroke, stroke, stroke, stroke)
    }

    val unchecked = ShapeBuilder()
      .rectangle()
      .solidColor(notCheckedBackgroundColor)
      .ripple(true)
      .rippleColor(0x20000000)
      .cornerRadii(corner, corner, corner, corner)
      .build()

    // Pressed and unpressed states map to the same drawable for each checked state. Press feedback
    // comes only from the ripple built into each shape.
    background = StateListDrawable().apply {
      addState(intArrayOf(android.R.attr.state_checked, -android.R.attr.state_pressed), checkedLayers)
      addState(intArrayOf(android.R.attr.state_checked, android.R.attr.state_pressed), checkedLayers)
      addState(intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_pressed), unchecked)
      addState(intArrayOf(-android.R.attr.state_checked, android.R.attr.state_pressed), unchecked)
    }
  }

  private fun applyTextColors() {
    val states = arrayOf(
      intArrayOf(android.R.attr.state_checked, -android.R.attr.state_pressed),
      intArrayOf(android.R.attr.state_checked, android.R.attr.state_pressed),
      intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_pressed),
      intArrayOf(-android.R.attr.state_checked, android.R.attr.state_pressed)
    )

    val selectedColor = DrawableUtils.getColor(context, R.color.colorTextLight)
    // Read once from the style's current value rather than subscribed to, so a later style change
    // does not update the unchecked text colour. If no style is available yet, a fixed colour is
    // used.
    val unselectedColor = ThemeManager.observeStyle().value?.textColor ?: 0xFF909090.toInt()

    // Colours are paired with states by position: the two checked states get selectedColor and the
    // two unchecked states get unselectedColor.
    setTextColor(ColorStateList(states, intArrayOf(selectedColor, selectedColor, unselectedColor, unselectedColor)))
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    subscriptions.reset()

    val cornerRadiusPx = ViewUtils.dpToPx(context, 8f).toInt()
    val insetPx = ViewUtils.dpToPx(context, 2f).toInt()

    applyTextColors()

    ThemeManager.observeStyle()
      .takeUntil(subscriptions)
      .subscribe {
        palette = it
        // Passing 0 as the unchecked colour gives a fully transparent fill, so unchecked buttons
        // show only the ripple.
        applyBackground(cornerRadiusPx, insetPx, 0)
      }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    subscriptions.reset()
  }
}
