package de.garbelio.trackmytime.view.items

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.Bindable
import palette.PaletteGroupItem

/**
 * A row of a grouped palette list: a group's header (its name, bold; a click reports the collapse
 * toggle) or one paint (its colour dot and name).
 */
class PaletteGroupItemView(context: Context) : LinearLayout(context), Bindable<PaletteGroupItem> {

    private val dot = PaletteItemView(context)
    private val label = TextView(context)
    private var item: PaletteGroupItem? = null
    private var collapseListener: ((View, PaletteGroupItem?) -> Unit)? = null

    /** A header row of a paint set rather than of a group. */
    var showAsSet = false
    var highlight = false
        set(value) {
            field = value
            setBackgroundColor(if (value) 0x30000000 else Color.TRANSPARENT)
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(dot)
        addView(label)
        setOnClickListener { v -> if (item?.collapsed != null) collapseListener?.invoke(v, item) }
    }

    fun setOnCollapseListener(listener: ((View, PaletteGroupItem?) -> Unit)?) {
        collapseListener = listener
    }

    override fun bind(item: PaletteGroupItem) {
        this.item = item
        val header = item.collapsed != null
        dot.visibility = if (header) GONE else VISIBLE
        if (!header) dot.bind(item.ref)
        label.text = if (header) item.group ?: "" else item.ref.displayName
        label.setTypeface(null, if (header) Typeface.BOLD else Typeface.NORMAL)
    }
}
