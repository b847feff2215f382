/*
 * Lists ProductInfo rows with a toggleable selection and a background color shared by each brand.
 * The constructor seeds the selection from selectedIds and precomputes the brand colors. Each bind
 * passes the row its selected state, its color and a toggle callback. Every selection change,
 * whether from a toggle, selectAll or clearSelection, is reported through selectionListener2.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import app.cleanup.ThemeManager
import app.events.HeaderFooterRecyclerAdapter
import app.events.ItemViewHolder
import app.listeners.AmountChangeListener
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.inventory.ProductInfo
import de.garbelio.trackmytime.view.items.ProductInfoView

class ProductSelectionAdapter(
    private val context: Context,
    private val items: List<ProductInfo>,
    private val selectedIds: List<String>
) : HeaderFooterRecyclerAdapter() {
    /**
     * Membership is tested with remove and contains, so two products count as the same when equals
     * says so.
     */
    private val selected = ArrayList<ProductInfo>()
    /**
     * A null brand is stored under the empty-string key.
     */
    private val colorByBrand = HashMap<String, Int>()
    private var selectionListener2: AmountChangeListener<List<ProductInfo>>? = null

    init {
        // apply initial selection
        selected.addAll(items.filter { it.uuid in selectedIds })
        // Because lastBrand starts as null, a first item with a null brand keeps the
        // product_default color instead of a theme color.
        var lastBrand: String? = null
        var flag = 0
        var color = context.resources.getColor(R.color.product_default)
        for (item in items) {
            // A new brand run starts whenever the brand differs from the previous item's brand.
            // Runs alternate between activityBackground and background, falling back to white when
            // no theme style is set. Brands A, B, C, A give runs 0 to 3. The last A run, being
            // odd, stores background over A's earlier activityBackground, so all A rows show
            // background.
            if (item.brand != lastBrand) {
                color = Color.WHITE
                if (flag % 2 == 0) {
                    (ThemeManager.store.value as ThemeManager.Style?)?.let {
                        color = it.activityBackground
                    }
                } else {
                    (ThemeManager.store.value as ThemeManager.Style?)?.let {
                        color = it.background
                    }
                }
                flag++
            }
            colorByBrand.put(item.brand ?: "", color)
            lastBrand = item.brand
        }
    }

    protected override fun onBindItem(position: Int) {
        // not used
    }

    protected override fun getItem(position: Int): ProductInfo = items[position]

    /**
     * This returns the internal list itself, so later toggles are visible through it.
     */
    fun getSelected(): List<ProductInfo> = selected

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The toggle removes the value and adds the bound item when the value was not already
        // selected. The color lookup falls back to the theme background, then to white.
        val item = getItem(position)
        (holder.rootView as ProductInfoView).bind(
            item,
            AmountChangeListener<Any> { value ->
                if (!selected.remove(value as ProductInfo)) selected.add(item)
                // The listener gets the same live list instance each time.
                selectionListener2?.onSelectionChanged(selected)
            },
            selected.contains(item),
            colorByBrand.get(item.brand ?: "") ?: (ThemeManager.store.value as ThemeManager.Style?)?.background ?: Color.WHITE
        )
    }

    override fun getItemCount(): Int = items.size

    protected override fun createItemView(parent: ViewGroup?, viewType: Int): ProductInfoView {
        return ProductInfoView(context)
    }

    /**
     * The listener is notified before the rows are redrawn.
     */
    fun selectAll() {
        selected.clear()
        selected.addAll(items)
        selectionListener2?.onSelectionChanged(selected)
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selected.clear()
        selectionListener2?.onSelectionChanged(selected)
        notifyDataSetChanged()
    }

    fun setSelectionListener2(l: AmountChangeListener<List<ProductInfo>>?) {
        selectionListener2 = l
    }
}
