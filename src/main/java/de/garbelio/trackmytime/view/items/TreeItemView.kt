/*
 * Renders one row of an expandable tree: the name, indentation for depth, expand and collapse
 * buttons, a delete button and a background shaded by depth. bindItem fills the row from a
 * RecursiveItem using the current expanded and depth fields, so callers set those first. The
 * listener setters store onClick and onLongClick, which the row's inner handlers read when tapped.
 * onBind registers a theme callback that recolors the foreground.
 */
package de.garbelio.trackmytime.view.items

import app.adapter.Bindable
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.cleanup.ThemeManager
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.view.DraggableForeground
import style.ActionStyleBinder
import util.dispatch
import listeners.AnyItemClickListener as ItemClickListener

open class TreeItemView(context: Context, layoutId: Int) : BaseBindingView<ViewDataBinding>(context, layoutId), Bindable<Any>,
    DraggableForeground {

    var item: RecursiveItem? = null
    var expanded = false
    var depth  = 0
    private var onClick: ItemClickListener? = null
    private var onLongClick: ItemClickListener? = null
    var onCollapseExpandClick: ItemClickListener? = null
    /**
     * Returns null when the inflated layout has no view with the foreground id.
     */
    override fun getForegroundView(): View? = findViewById(R.id.foreground)


    override fun bind(entity: Any) = bindItem(entity as RecursiveItem)

    override fun onBind() {
        ActionStyleBinder(this) {
            onThemeChanged(it)
        }
    }

    override fun setDragging(value: Boolean) {

    }

    private fun onThemeChanged(it: ThemeManager.Style) {
        updateBackgroundColor()
    }


    // Each nesting level shifts the background color by the style's gradient step
    private fun updateBackgroundColor() {
        // Adds to the packed color integer, so depth 2 with gradientSteps 5 adds 10.
        foregroundView?.setBackgroundColor((ThemeManager.loadCurrentStyle()?.background ?: Color.WHITE) + depth * (ThemeManager.loadCurrentStyle()?.gradientSteps  ?: 0))
    }


    private fun notifyClick(listener: ItemClickListener?, view: TreeItemView, v: View) {
        // item must be bound before the click, or the !! throws.
        dispatch(listener, v, view.item!!)
    }

    private fun notifyLongClick(listener: ItemClickListener?, view: TreeItemView, v: View): Boolean {
        dispatch(listener, v, view.item!!)
        return true
    }

    open fun bindItem(item: RecursiveItem) {
        this.item = item
        findViewById<TextView>(R.id.titleText)?.apply {
            text = item.name
            this@TreeItemView.findViewById<View>(R.id.titleText)?.setOnClickListener {
                // Reads onClick at tap time, so a listener set after binding still applies.
                dispatch(onClick, this@TreeItemView, item)
            }
            this@TreeItemView.findViewById<View>(R.id.titleText)?.setOnLongClickListener {
                dispatch(onLongClick, this@TreeItemView, item)
                true
            }
        }
        val prefix = StringBuilder()
        // Two spaces per level, so depth 3 yields six.
        repeat(depth) { prefix.insert(0,"  ") }
        findViewById<TextView>(R.id.spaceText)?.text = prefix.toString()

        findViewById<View>(R.id.collapseButton)?.apply {
            // Shown only when the row is expanded and has at least one child.
            visibility = if (expanded && !item.children.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
            this@TreeItemView.findViewById<View>(R.id.collapseButton)?.setOnClickListener {
                dispatch(onCollapseExpandClick, this@TreeItemView, item)
            }
        }
        findViewById<View>(R.id.expandButton)?.apply {
            // A null children list hides the button; an empty list shows it at half opacity and
            // disabled.
            visibility = if (!expanded && item.children != null) View.VISIBLE else View.INVISIBLE
            alpha = if (!item.children.isNullOrEmpty()) 1.0f else 0.5f
            isEnabled = !item.children.isNullOrEmpty()
            this@TreeItemView.findViewById<View>(R.id.expandButton)?.setOnClickListener {
                dispatch(onCollapseExpandClick, this@TreeItemView, item)
            }
        }
        findViewById<View>(R.id.deleteButton)?.setOnClickListener {
            // Passes the delete button itself as the view, so the listener can tell it apart from
            // a title tap.
            dispatch(onClick, it, item)
        }

    }

    /**
     * Overloads View.setOnClickListener with an item listener: taps on the whole row go through
     * notifyClick, while title and delete taps use the stored field.
     */
    fun setOnClickListener(listener: ItemClickListener?) {
        super.setOnClickListener { v ->
            notifyClick(listener, this, v)
        }
        this.onClick = listener
    }

    fun setOnLongClickListener(listener: ItemClickListener?) {
        super.setOnLongClickListener { v ->
            notifyLongClick(listener, this, v)
        }
        this.onLongClick = listener
    }


}
