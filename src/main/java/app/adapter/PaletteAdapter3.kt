package app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.events.HeaderFooterRecyclerAdapter
import listeners.AnyItemClickListener as ItemClickListener
import app.events.ItemViewHolder
import de.garbelio.trackmytime.model.common.Paint
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.items.PaintItemView
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaletteAdapter3 (private val context: Context, ref: PaletteRef, entries: List<Paint>) : HeaderFooterRecyclerAdapter(), CoroutineScope {
    private val _scope : CoroutineScope = MainScope()
    var paletteRef : PaletteRef = ref
    private val allEntries : List<Paint> = entries
    private var hueTolerance = 0f
    private var saturationTolerance = 0f
    private var luminosityTolerance = 0f
    private val entries : MutableList<Paint> = mutableListOf()
    private val items : MutableList<Paint> = allEntries.toMutableList()
    var ownedItems : MutableList<InventoryItem>? = null
    var wishlistItems : MutableList<InventoryItem>? = null

    var ownedListener : ItemClickListener? = null
    var wishlistListener : ItemClickListener? = null
    var filterCallback : ((Float, Float, Float, List<Paint>) -> Unit)? = null
    override val coroutineContext: CoroutineContext
        get() = _scope.coroutineContext

    // Uncoloured paints come first (by name and code), then greyish ones, then by hue relative to ref, then by luminosity
    private fun compareColors(p1: Paint, p2: Paint, ref: Float) : Int {


        // Hue is measured clockwise from ref and wrapped into 0..359, so colours just below ref
        // sort last. For example, with ref 350, hue 10 becomes 20 and hue 340 becomes 350.
        val hue1 = ((p1.hsv[0] - ref + 360f) % 360f).toInt()
        val hue2 = ((p2.hsv[0] - ref + 360f) % 360f).toInt()

        if(p1.argb == null  && p2.argb == null) {
            if(p1.name == p2.name)
                // When two uncoloured paints share a name, one without a code sorts first. If both
                // codes are null, the two paints compare as equal.
                return p1.code.orEmpty().compareTo(p2.code.orEmpty())
            return p1.name.compareTo(p2.name)
        }
        if(p1.argb == null  && p2.argb != null)
            return -1
        if(p1.argb != null  && p2.argb == null)
            return 1

        // A saturation below 0.1 counts as grey. Grey paints come before coloured ones and are
        // compared only by luminosity.
        if(p1.hsv[1] < 0.1 && p2.hsv[1] >= 0.1)
            return -1
        if(p2.hsv[1] < 0.1 && p1.hsv[1] >= 0.1)
            return 1

        if(p2.hsv[1] >= 0.1 && p1.hsv[1] >= 0.1 && hue1 != hue2)
            return if (hue1 < hue2) -1 else 1

        return p1.luminosity.compareTo(p2.luminosity)
    }

    override fun getItem(i: Int): Paint {
        return entries[i]
    }

    override fun onBindItem(i: Int) {
    }

    override fun getItemCount(): Int {
        return entries.size
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): PaintItemView {
        return PaintItemView(context)
    }

    // Collects all paints within the tolerances around the reference colour; if none match, reports the closest distances instead
    private fun refreshFilter(checkEmpty : Boolean = true) {
        launch {
            val results = mutableListOf<Paint>()
            val entry = paletteRef.entry
            val hsv = entry?.hsv ?: paletteRef.product?.hsv ?: return@launch
            var closestHue = 1000f
            var closestSaturation = 1000f
            var closestLuminosity = 1000f
            val snapshot = items.toList()
            withContext(Dispatchers.Default) {
                snapshot.forEach {
                    // The reference paint itself (same name and product uuid) is skipped, for the
                    // nearest distances too.
                    if ((it.name == paletteRef.displayName) && (it.uuid == paletteRef.product?.uuid)) return@forEach
                    val huediff0 = abs(it.hsv[0] - hsv[0])
                    // Hue distance is taken around the circle, so it is never above 180. For
                    // example, 350 against 10 gives 20.
                    val huediff = if (huediff0 > 180f ) 360 - huediff0 else huediff0
                    val luminosityDiff = abs(it.hsv[2] - hsv[2])
                    // The nearest-hue candidate only counts when luminosity is within 0.3. Without
                    // a candidate, closestHue stays 1000 and the empty-result callback is skipped.
                    if((closestHue > huediff) && luminosityDiff < 0.3)
                    {
                        closestHue = huediff
                        closestSaturation = abs(it.hsv[1] - hsv[1])
                        closestLuminosity = luminosityDiff
                    }
                    if (huediff <= hueTolerance && abs(it.hsv[1] - hsv[1]) <= saturationTolerance && luminosityDiff <= luminosityTolerance
                    ) {
                        results.add(it)
                    }
                }
                // The sort pivot is the lower edge of the hue window, so matches run from one edge
                // of the tolerance to the other rather than outward from the centre.
                results.sortWith { p1: Paint, p2: Paint -> compareColors(p1, p2, hsv[0] - hueTolerance) }
            }
            // entries is changed only on the main dispatcher after the Default block returns,
            // because the RecyclerView reads it through getItem and getItemCount.
            // On an empty result the adapter is not notified. The caller gets the nearest
            // distances, probably to widen the tolerances, while the list still shows its previous
            // rows.
            if(checkEmpty && closestHue < 1000f && results.isEmpty()) {
                filterCallback?.invoke(closestHue, closestSaturation, closestLuminosity, results)
                return@launch
            }

            entries.clear()
            entries.addAll(results)
            notifyDataSetChanged()
        }
    }

    fun setTolerances(hue: Float, saturation: Float, luminosity: Float, checkEmpty : Boolean) {
        hueTolerance = hue
        saturationTolerance = saturation
        luminosityTolerance = luminosity
        refreshFilter(checkEmpty)
    }

    /**
     * Passing null re-filters the current items. Otherwise they are replaced first.
     */
    fun refresh(items : List<Paint>? = null){
        if(items != null) {
            this.items.clear()
            this.items.addAll(items)
        }
        refreshFilter()
    }

    fun bindHolder(holder: ItemViewHolder, i: Int) {

        val entry = getItem(i)
        val view = holder.rootView as PaintItemView
        view.setOnClickListener {
            getHeaderAdapter()?.onItemClick(holder.rootView, entry)
        }
        // Owned and wishlist amounts are matched by product uuid; an entry without one matches none.
        val productUuid = (entry as? Product)?.uuid ?: (entry as? InventoryItem)?.paletteRef?.product?.uuid
        view.ownedAmounts = productUuid?.let { uuid -> ownedItems?.find { it.paletteRef?.product?.uuid == uuid }?.amount }
        view.wishlistAmounts = productUuid?.let { uuid -> wishlistItems?.find { it.paletteRef?.product?.uuid == uuid }?.amount }
        view.bindPaint(entry, ownedListener?.let {  ItemClickListener { it: View, _ -> ownedListener?.onItemClick(it, entry) } }
            , wishlistListener?.let {  ItemClickListener { it: View, _ -> wishlistListener?.onItemClick(it, entry) } }
        )
    }
    override fun onBindViewHolder(holder: ItemViewHolder, i: Int) {
        bindHolder(holder as ItemViewHolder, i)
    }
}
