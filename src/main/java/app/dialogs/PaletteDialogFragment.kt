/*
 * Shows a palette reference's paints in a list once setupViews runs with a reference that show has
 * stored; without one, no adapter is built and isLoaded stays false. Owned and wishlist items, the
 * editable flag and the listeners are read when the adapter is built. Later paint lists reach that
 * adapter through setPaints or reload. A header row click passes its paint to the click and change
 * listeners unless the paint is disabled. The save button runs the close callback, or dismisses
 * when none is set.
 */
package app.dialogs

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.PaletteAdapter3
import app.databinding.ScrollEditBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Paint
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.palette.PaletteRef
import listeners.AnyItemClickListener as ItemClickListener

/**
 * Lists the paints that lie near the colour of a reference, through PaletteAdapter3. The binding
 * exists only after onCreateView, so the adapter is built in setupViews.
 */
open class PaletteDialogFragment<T : Paint> : BaseBindingDialog<ScrollEditBinding>(R.layout.dlg_palette_picker) {

    /**
     * Set only by show; setupViews builds nothing while it is null.
     */
    private var paletteRef: PaletteRef? = null
    private var paints: List<T> = emptyList()
    /**
     * Null until setupViews has run, so until then setPaints only stores the list, refreshAdapter
     * and reload do nothing, and getPaintAdapter returns null.
     */
    private var paintAdapter: PaletteAdapter3? = null
    private var editable = false
    private var ownedProducts: List<InventoryItem>? = null
    private var wishlistProducts: List<InventoryItem>? = null

    var isSelectable = false
    /**
     * Becomes true only at the end of setupViews, after the adapter is attached and filled.
     */
    var isLoaded = false
        private set

    var selectedPaints: List<*>? = null
        @JvmName("assignSelectedPaints") set
    var disabledPaints: List<*>? = null
        @JvmName("assignDisabledPaints") set

    private var onPaintClick: ((View?, T) -> Unit)? = null
    private var onPaintChanged: ItemClickListener? = null
    private var onAddToInventory: ((View?, T?) -> Unit)? = null
    private var onAddToWishlist: ((View?, T?) -> Unit)? = null
    private var onClose: ((View?, T?) -> Unit)? = null
    private var onRemove: ((View, T?) -> Unit)? = null
    private var onAdd: ((View, T?) -> Unit)? = null
    private var onPaintSet: ((View, T?) -> Unit)? = null

    fun setPaints(paints: List<T>) {
        this.paints = paints
        paintAdapter?.refresh(paints)
    }

    fun getPaintAdapter(): PaletteAdapter3? = paintAdapter

    fun setSelectedPaints(paints: List<*>?) { selectedPaints = paints }
    fun setChosenPaints(paints: List<*>?) = setSelectedPaints(paints)
    fun setDisabledPaints(paints: List<*>?) { disabledPaints = paints }

    /**
     * Read once in setupViews, which gives the adapter its own mutable copies, so calls made after
     * that do not reach the adapter.
     */
    fun setOwnedProducts(items: List<InventoryItem>?) { ownedProducts = items }
    fun setWishlistProducts(items: List<InventoryItem>?) { wishlistProducts = items }
    fun setAvailableProducts(items: List<InventoryItem>?) = setOwnedProducts(items)
    fun setDisabledProducts(items: List<InventoryItem>?) = setWishlistProducts(items)

    /**
     * Like the product lists, this flag only counts if it is set before setupViews runs.
     */
    fun setEditable(editable: Boolean) { this.editable = editable }

    fun setOnPaintClickListener(listener: (View?, T) -> Unit) { onPaintClick = listener }
    fun setOnPaintChanged(listener: ItemClickListener?) { onPaintChanged = listener }
    fun setOnAddToInventoryClicked(listener: (View?, T?) -> Unit) { onAddToInventory = listener }
    fun setOnAddToWishlistClicked(listener: (View?, T?) -> Unit) { onAddToWishlist = listener }
    fun setOnCloseClicked(listener: (View?, T?) -> Unit) { onClose = listener }
    fun setOnRemoveClick(listener: (View, T?) -> Unit) { onRemove = listener }
    fun setOnAddClick(listener: (View, T?) -> Unit) { onAdd = listener }
    fun setOnPaintSetClick(listener: (View, T?) -> Unit) { onPaintSet = listener }

    /**
     * Redraws the rows from the adapter's current data; reload instead hands the stored paint list
     * to the adapter again.
     */
    fun refreshAdapter() {
        paintAdapter?.notifyDataSetChanged()
    }

    fun reload() {
        paintAdapter?.refresh(paints)
    }

    fun show(context: AppCompatActivity, ref: PaletteRef, paints: List<T>) {
        paletteRef = ref
        this.paints = paints
        // The tag is the runtime class name, so a subclass is shown under its own name.
        show(context.supportFragmentManager, this::class.java.name)
    }

    fun showFor(context: AppCompatActivity, ref: PaletteRef, paints: List<T>) = show(context, ref, paints)

    @Suppress("UNCHECKED_CAST")
    override fun setupViews() {
        val ref = paletteRef ?: return
        val adapter = PaletteAdapter3(requireContext(), ref, paints)
        adapter.ownedItems = ownedProducts?.toMutableList()
        adapter.wishlistItems = wishlistProducts?.toMutableList()
        // Only an editable dialog wires the adapter's owned and wishlist actions to the callbacks.
        if (editable) {
            // T is erased, so these casts check nothing here; an element of the wrong type fails
            // only where the callback uses it as T.
            adapter.ownedListener = ItemClickListener { v, p -> onAddToInventory?.invoke(v, p as T?) }
            adapter.wishlistListener = ItemClickListener { v, p -> onAddToWishlist?.invoke(v, p as T?) }
        }
        adapter.setHeaderAdapter(ItemClickListener { v, p ->
            // Paints passed as disabled cannot be picked.
            if (disabledPaints?.contains(p) == true) return@ItemClickListener
            onPaintClick?.invoke(v, p as T)
            onPaintChanged?.onItemClick(v, p)
        })
        // With no paint within the tolerances (none at first), they widen to the nearest paint's distances.
        adapter.filterCallback = { hue, saturation, luminosity, _ -> adapter.setTolerances(hue, saturation, luminosity, false) }
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        paintAdapter = adapter
        adapter.refresh(paints)
        // onClose returns Unit, so the elvis dismisses only when no close callback is set; with
        // one set, the dialog stays open unless that callback closes it.
        binding.saveButton.setOnClickListener { onClose?.invoke(it, null) ?: dismiss() }
        isLoaded = true
    }
}
