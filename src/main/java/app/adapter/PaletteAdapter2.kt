/*
 * Shows a list of ColorComponent values as square palette swatches, each labelled with its amount.
 * Binding turns each component's palette reference into a PaletteEntry and hands the row's click
 * and long click to the inherited item listeners along with the component. setEntries swaps in a
 * new list and redraws every row.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import de.garbelio.trackmytime.model.palette.ColorComponent
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.view.items.PaletteItemView2

class PaletteAdapter2(
    private val context: Context,
    private var items: List<ColorComponent>
) : HeaderFooterRecyclerAdapter() {
    /**
     * The 40 dp swatch edge is converted to pixels for the current screen and truncated by toInt,
     * so a density of 2.0 gives 80 px.
     */
    private val iconSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 40f,
        context.resources.displayMetrics
    ).toInt()

    protected override fun onBindItem(position: Int) {
        // not used
    }

    protected override fun getItem(position: Int): ColorComponent = items[position]

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        (holder.rootView as PaletteItemView2).layoutParams = RelativeLayout.LayoutParams(iconSize, iconSize)
        val item = getItem(position)
        // An existing palette entry is used as is. Otherwise a fallback is built from the display
        // name, or an empty name, and the display color, or black. color2 becomes 0 when there is
        // no second color. The amount label is truncated, not rounded, so 2.7 shows as "2".
        val entry = item.paletteRef?.entry ?: PaletteEntry(
            item.paletteRef?.displayName ?: "",
            item.paletteRef?.displayColor ?: Color.BLACK,
            ""
        ).apply { color2 = item.paletteRef?.displayColor2 ?: 0 }
        (holder.rootView as PaletteItemView2).bindEntry(
            entry,
            item.amount.toInt().toString(),
            { view, _ -> itemClickListener?.onItemClick(view, item) },
            { view, _ -> itemLongClickListener?.onItemClick(view, item) }
        )
    }

    override fun getItemCount(): Int = items.size

    protected override fun createItemView(parent: ViewGroup, viewType: Int): PaletteItemView2 {
        return PaletteItemView2(context)
    }

    /**
     * The adapter keeps the passed list reference and rebinds all rows rather than diffing them.
     */
    fun setEntries(entries: List<ColorComponent>) {
        items = entries
        notifyDataSetChanged()
    }
}
