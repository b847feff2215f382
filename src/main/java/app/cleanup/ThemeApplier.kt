/*
 * Applies a ThemeManager.Style to a view tree. Switches get thumb and track tints by checked
 * state, text views get a text colour by id and a line cap, and image views get a tint that
 * changes when pressed. Recycler views get listeners that restyle items as they attach and on
 * every global layout. The JvmName lets Java call applyStyle as a static method of ThemeApplier,
 * passing the ViewGroup first.
 */
@file:JvmName("ThemeApplier")

package app.cleanup

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.children

/**
 * Walks the views from children and recurses into every ViewGroup, so nested children are styled
 * too.
 */
fun ViewGroup.applyStyle(style: ThemeManager.Style) {
    for (view in this.children) {
        // SwitchCompat is a TextView subclass, and when takes only the first matching branch, so
        // the switch branch must stay above the TextView one; switches get no text colour or line
        // cap.
        when (view) {
            is SwitchCompat -> {
                // ColorStateList uses the first entry that matches, so checked switches get the
                // style's colours and all other states the fixed ones.
                val states = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                )
                val thumbColors = intArrayOf(style.primary, -10461088)
                val trackColors = intArrayOf(style.primaryDark, -12566464)
                DrawableCompat.setTintList(view.thumbDrawable, ColorStateList(states, thumbColors))
                DrawableCompat.setTintList(view.trackDrawable, ColorStateList(states, trackColors))
            }
            is TextView -> {
                if (view.id == android.R.id.title) {
                    view.setTextColor(style.textHighlight)
                } else {
                    view.setTextColor(style.textColor)
                }
                // Every styled TextView is capped at ten lines with an end ellipsis, whatever its
                // layout set. Set only when it differs: setMaxLines always asks for a new layout,
                // which would restyle a list on every global layout without end.
                if (view.maxLines != 10) view.maxLines = 10
                view.ellipsize = TextUtils.TruncateAt.END
            }
            is ImageView -> {
                // Unpressed comes first, so images show textHighlight normally and accent while
                // pressed.
                val states = arrayOf(
                    intArrayOf(-android.R.attr.state_pressed),
                    intArrayOf(android.R.attr.state_pressed)
                )
                val colors = intArrayOf(style.textHighlight, style.accent)
                view.setImageTintList(ColorStateList(states, colors))
            }
            is RecyclerView -> {
                view.invalidateItemDecorations()
                // Items bound after this pass would miss the styling, so each newly attached item
                // view is styled as it appears.
                view.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                    override fun onChildViewDetachedFromWindow(view: View) {}
                    override fun onChildViewAttachedToWindow(view: View) {
                        if (view is ViewGroup) {
                            view.applyStyle(style)
                        }
                    }
                })
                view.viewTreeObserver.addOnGlobalLayoutListener {
                    if (view is ViewGroup) {
                        view.applyStyle(style)
                    }
                }
                // Asks the adapter to rebind every item; a RecyclerView with no adapter is left as
                // it is.
                view.adapter?.notifyDataSetChanged()
            }
        }
        // Any ViewGroup, a RecyclerView included, is recursed into after its own branch, so
        // children already attached are styled now as well.
        if (view is ViewGroup) {
            view.applyStyle(style)
        }
    }
}
