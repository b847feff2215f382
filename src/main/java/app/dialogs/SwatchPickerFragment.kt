/*
 * Shows a zoomable photo in a dialog where the user places a needle to sample pixel colours, turns
 * samples into lettered swatches, links them to palette references, and saves them as a paint set
 * or sends them to the main palette. `setup` must run first: it fills the swatch list and shows
 * the dialog, and `onResume` then loads the bitmap and builds the list adapter. Touches, pan and
 * zoom all feed a shared needle position and image rectangle. From these, `samplePreviewColor`
 * derives `pickedPoint` and `previewColor`, which `addSwatchFromSelection` turns into a new
 * swatch. Marker labels are matched to swatches by list index.
 */
package app.dialogs

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import app.adapter.SwatchListAdapter
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import app.databinding.PhotoBaseBinding
import app.dialogs.PaletteDialogFragment2 as PaletteRefPickerSheet
import app.listeners.AmountChangeListener
import app.cleanup.AppScope
import app.gallery.ThumbnailLoader
import listeners.AnyItemClickListener as ItemClickListener
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import app.ui.ImageSwipeCallback
import extensions.onBitmapReady
import com.fenmevik.firestart.storage.RealmStorage
import com.bumptech.glide.Glide
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.app.MainActivity
import de.garbelio.trackmytime.app.PaintSetsActivity
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.inventory.InventoryItem
import de.garbelio.trackmytime.model.inventory.PaintSet
import de.garbelio.trackmytime.model.inventory.PaintSetStash
import de.garbelio.trackmytime.model.inventory.Product
import de.garbelio.trackmytime.model.inventory.ProductLibrary
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.model.swatches.Swatch
import de.garbelio.trackmytime.view.ToastUtils
import de.garbelio.trackmytime.view.items.KeyLabelView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SwatchPickerFragment :
    BaseBindingDialog<PhotoBaseBinding>(R.layout.dlg_swatch) {

    companion object {
        /**
         * Limits only swatches added through the selection button; swatches passed to setup are
         * not capped.
         */
        private const val MAX_SWATCHES = 20
    }

    private var image: Image? = null
    /**
     * Filled asynchronously by Glide in onResume, so it stays null until the image has loaded;
     * sampling and saving must cope with that.
     */
    private var bitmap: Bitmap? = null
    private var library: ProductLibrary? = null

    /**
     * Screen coordinates of the needle within the divider area, set by setNeedlePosition; pixelX
     * and pixelY fall back to 0 when it is null.
     */
    private var needlePosition: Pair<Float, Float>? = null
    /**
     * Bitmap pixel coordinates of the last sample, stored even when they fall outside the bitmap,
     * so addSwatchFromSelection repeats the bounds check.
     */
    private var pickedPoint: Pair<Int, Int>? = null
    /**
     * Last on-screen rectangle of the image, cached so that list selection and new swatches can
     * reposition markers without waiting for a matrix change.
     */
    private var displayRect: RectF? = null

    private var previewColor: Int = Color.WHITE

    /**
     * Index i of swatches pairs with index i of swatchViews, and that index also sets the marker
     * letter.
     */
    private val swatches: ArrayList<Swatch> = ArrayList()
    private val swatchViews: ArrayList<KeyLabelView> = ArrayList()

    var onSwatchChanged: AmountChangeListener<Swatch>? = null
    var onPaletteRefPicked: AmountChangeListener<PaletteRef>? = null
    var onSwatchAdded: AmountChangeListener<Swatch>? = null
    var swatchListener: ItemClickListener? = null
    var productListener: ItemClickListener? = null

    /**
     * Appends to the existing list, so calling this twice duplicates swatches. Sorting by orderId
     * gives markers and letters a stable order before the dialog is shown.
     */
    fun setup(context: AppCompatActivity, image: Image, swatches: List<Swatch>, library: ProductLibrary) {
        this.image = image
        this.library = library
        this.swatches.addAll(swatches)

        if (this.swatches.size>1) {
            this.swatches.sortWith(OrderIdComparator())
        }

        show(context.supportFragmentManager, SwatchPickerFragment::class.java.name)
    }

    /**
     * If the fragment has no activity, the elvis return leaves this method and no menu is shown.
     */
    private fun showMainMenu() {
        ContextMenuBuilder(ContextHelper.get(this))
            .addItem(getString(R.string.action_save_all_tags), R.drawable.ic_arrow_down) { sendAllToPalette() }
            .addItem(getString(R.string.details), R.drawable.ic_image)                   { openImageDetails() }
            .addItem(getString(R.string.action_set_colors), R.drawable.ic_color_palette) { showSwatchPalette() }
            .addItem(getString(R.string.action_save_set), R.drawable.ic_paintset)        { showSaveDialog() }
            .show(binding.swatchList, activity ?: return)
    }

    private fun showSwatchMenu(swatch: Swatch, anchor: View?) {
        if (anchor==null) return
        ContextMenuBuilder(ContextHelper.get(this))
            .addItem(getString(R.string.action_add_to_inventory), R.drawable.ic_inventory_add) { pickFromInventory(swatch) }
            .addItem(getString(R.string.action_add_to_library), R.drawable.ic_book_plus)           { pickFromLibrary(swatch) }
            .addItem(getString(R.string.edit_color), R.drawable.ic_edit)                      { showPaletteSheet(swatch) }
            .show(anchor, this)
    }

    /**
     * Multi-select lets several references be attached at once; dismissing the sheet by any route
     * refreshes the swatch list.
     */
    private fun showPaletteSheet(swatch: Swatch) {
        val fragment = PaletteRefPickerSheet().apply {
            setMultiSelect(true)
            setDismissListener { notifyAdapterChanged() }
            setOnPaintsSelected { selectedRefs -> applyPaletteRefs(this, swatch, selectedRefs!!) }
        }
        fragment.show(ContextHelper.get(this), 15)
    }

    private fun notifyAdapterChanged() {
        binding.swatchList.adapter?.notifyDataSetChanged()
    }

    /**
     * Each selected reference is copied into a new PaletteRef and appended without a duplicate
     * check. The store is launched on AppScope, and the sheet closes without waiting for it to
     * finish.
     */
    private fun applyPaletteRefs(
        fragment: PaletteRefPickerSheet,
        swatch: Swatch,
        selectedRefs: List<PaletteRef>
    ) {
        for (ref in selectedRefs) {
            swatch.paletteRefs.add(PaletteRef(ref.entry, ref.product))
        }
        AppScope.launch {RealmStorage.store(swatch)}
        fragment.dismiss()
        notifyAdapterChanged()
    }

    // Places one lettered marker per swatch on the displayed image
    private fun updateSwatchMarkers(rect: RectF) {
        displayRect = rect
        for (i in swatchViews.indices) {
            val label = swatchViews[i]
            val swatch = swatches.getOrNull(i)
            if (swatch != null) {
                // srcX is in bitmap pixels and refWidth is the bitmap width when the swatch was
                // made. For example, srcX 250, refWidth 1000, rect.left 10 and width 400 give x =
                // 10 + 250·400/1000 = 110.
                val x = rect.left + swatch.srcX * rect.width() / swatch.refWidth
                val y = rect.top + swatch.srcY * rect.height() / swatch.refHeight
                // Markers whose point lies below the divider's height are hidden rather than drawn
                // off the visible area.
                if (y > binding.div.height) {
                    label.visibility = View.INVISIBLE
                } else {
                    label.visibility = View.VISIBLE
                    // 65 is 'A', so swatch 0 shows "A", swatch 1 shows "B", matching the letters
                    // used in showSwatchPalette.
                    label.setKey((65 + i).toChar().toString())
                    moveViewTo(label, x, y)
                }
            } else {
                // Only the first label without a swatch is hidden before the loop stops;
                // setupViews creates every label invisible.
                label.visibility = View.INVISIBLE
                break
            }
        }
    }

    /**
     * Flattens every swatch's references in list order; a swatch with no references adds nothing.
     */
    private fun sendAllToPalette() {
        val items = ArrayList<PaletteRef>()
        for (swatch in swatches) {
            items.addAll(swatch.paletteRefs)
        }
        MainActivity.setItems(items)
        activity?.let { ToastUtils.showToast(getString(R.string.items_set), it, 0) }
    }

    /**
     * Saves the current bitmap as the set thumbnail, named after the new set's uuid, and attaches
     * it only when a URI comes back. The set then goes into the shared stash and the paint sets
     * screen opens.
     */
    private fun savePaintSet(name: String) {
        launch {
            val set = PaintSet()
            val fileName = "set_${set.uuid}.jpg"
            val uri = ThumbnailLoader.saveBitmap(ContextHelper.get(this@SwatchPickerFragment), fileName, bitmap)
            if (uri != null) {
                set.images.add(Image(uri))
            }
            // When no stash with uuid "sets" exists yet, a new one with that uuid is created, so
            // every saved set ends up in the same stash.
            val stash = (withContext(Dispatchers.Default) {
                RealmStorage.query(PaintSetStash::class, RealmStorage.QueryFilter("uuid", "sets"))
            } ?: PaintSetStash("sets"))

            set.name = name
            for (swatch in swatches) {
                for (paletteRef in swatch.paletteRefs) {
                    set.add(PaletteRef(paletteRef.entry, paletteRef.product))
                }
                // A swatch without references still adds one entry that carries its colour, so no
                // sampled colour is dropped from the set.
                if (swatch.paletteRefs.isEmpty()) {
                    val entry = PaletteEntry(getString(R.string.swatch), swatch.color)
                    set.add(PaletteRef(entry))
                }
            }

            stash.sets.add(set)
            withContext(Dispatchers.Default) {
                RealmStorage.store(stash)
            }
            startActivity(Intent(ContextHelper.get(this@SwatchPickerFragment), PaintSetsActivity::class.java))
        }
    }

    /**
     * The product lists are loaded off the main thread inside apply, before any listener is
     * attached. Picking a product adds it to the swatch and closes the picker. Adding to the
     * library refreshes both lists, and adding to the wishlist goes to PaletteRepository.
     */
    private fun pickFromLibrary(swatch: Swatch) {
        launch {
            val fragment = ProductCategoryListFragment().apply {
                isSelectable = true
                withContext(Dispatchers.Default) {
                    setAvailableProducts(InventoryHolder.current().items)
                    setDisabledProducts(PaletteRepository.current().items)
                }
            }

            fragment.setOnPaintClickListener { _: View?, product: Product? ->
                swatch.addPaletteRefs(listOf(PaletteRef(product!!)), false)
                onSwatchAdded?.onChange(swatch)
                notifyAdapterChanged()
                fragment.dismiss()
            }

            fragment.setOnAddToInventoryClicked { productView: View?, product: Product? ->
                productListener?.onItemClick(productView!!, product!!)
                ToastUtils.showToastRes(R.string.added_to_library, ContextHelper.get(this@SwatchPickerFragment), 1)
                fragment.refreshAdapter()
                notifyAdapterChanged()
            }

            fragment.setOnAddToWishlistClicked { _, product ->
                PaletteRepository.addProduct(product!!,0)
                ToastUtils.showToastRes(R.string.added_to_palette, ContextHelper.get(this@SwatchPickerFragment), 1)
            }

            // The swatch colour is passed as an unnamed reference entry, and an absent library
            // yields an empty list.
            fragment.loadLibrary(ContextHelper.get(this@SwatchPickerFragment), library?.entries?:emptyList(), PaletteRef(PaletteEntry("", swatch.color)))
        }
    }

    /**
     * Same flow as pickFromLibrary, but it picks from the user's inventory items.
     */
    private fun pickFromInventory(swatch: Swatch) {
        launch {
            val inventory = PaletteDialogFragment<InventoryItem>().apply {
                isSelectable = true
                withContext(Dispatchers.Default) {
                    selectedPaints = InventoryHolder.current().items
                    disabledPaints = PaletteRepository.current().items
                }
            }

            inventory.setOnPaintClickListener { _: View?, paint: InventoryItem ->
                val paletteRef = PaletteRef(paint.paletteRef?.entry, paint.paletteRef?.product)
                swatch.addPaletteRefs(listOf(paletteRef), false)
                onSwatchAdded?.onChange(swatch)
                notifyAdapterChanged()
                inventory.dismiss()
            }

            val context = ContextHelper.get(this@SwatchPickerFragment)
            val paletteRef = PaletteRef(PaletteEntry("", swatch.color))
            inventory.show(context, paletteRef, InventoryHolder.current().items)
        }
    }

    /**
     * Example: rect.left -200, width 2000, needle x 300 and bitmap width 1000 give
     * (200+300)/2000·1000 = column 250. toInt truncates toward zero, so a needle up to one pixel
     * left of the image still maps to column 0.
     */
    private fun samplePreviewColor(rect: RectF) {
        val bitmap = this.bitmap?: return
        val x = pixelX(rect, bitmap)
        val y = pixelY(rect, bitmap)
        pickedPoint = Pair(x, y)

        if (x < 0 || y < 0 || x >= bitmap.width || y >= bitmap.height) return

        previewColor = bitmap.getPixel(x, y)
        binding.closeButton.setPreviewColor(previewColor)
    }

    // Maps the needle position on screen to a bitmap pixel column
    private fun pixelX(rect: RectF, bitmap: Bitmap): Int {
        return ((-rect.left + (needlePosition?.first ?: 0f)) / rect.width() * bitmap.width).toInt()
    }

    // Maps the needle position on screen to a bitmap pixel row
    private fun pixelY(rect: RectF, bitmap: Bitmap): Int {
        return ((-rect.top + (needlePosition?.second ?: 0f)) / rect.height() * bitmap.height).toInt()
    }

    /**
     * A swatch is added only when under the cap, when a sample lies inside the current bitmap, and
     * when the image has a uuid. The bitmap size is stored as the reference size so markers scale
     * at any zoom.
     */
    private fun addSwatchFromSelection() {
        if (swatches.size >= MAX_SWATCHES) return
        val point = pickedPoint ?: return
        if (point.first < 0 || point.second < 0 || point.first >= (bitmap?.width ?: 0) || point.second >= (bitmap?.height ?: 0)) return
        val imageRef = image?.uuid?: return

        val srcX = point.first.toFloat()
        val srcY = point.second.toFloat()
        // With orderIds 0, 2 and 5 the new swatch gets 6; an empty list gives 0.
        val maxOrderId = swatches.maxOfOrNull { it.orderId } ?: -1

        val swatch = Swatch(
            previewColor, srcX, srcY,
            bitmap?.width ?: 1, bitmap?.height ?: 1, maxOrderId + 1, imageRef
        )
        // The listener sees the swatch before it is added to the list.
        onSwatchAdded?.onChange(swatch)
        swatches.add(swatch)
        binding.swatchList.adapter?.notifyDataSetChanged()

        // Adds a label only when the existing ones run out, keeping one label per swatch index.
        if (swatchViews.size < swatches.size) {
            val view1 = KeyLabelView(ContextHelper.get(this))
            binding.container.addView(view1)
            swatchViews.add(view1)
        }
        displayRect?.let { updateSwatchMarkers(it) }
    }

    private fun showSwatchPalette() {
        val dialog = ItemPickerDialog()
        val context = ContextHelper.get(this)
        var charCode = 65
        val refs = ArrayList<PaletteRef>()

        // Each swatch contributes its letter entry followed by its own references, giving A, A's
        // refs, B, B's refs, and so on.
        for (swatch in swatches) {
            val paletteRef = PaletteRef(PaletteEntry(charCode.toChar().toString(), swatch.color))
            refs.addAll(listOf(paletteRef) + swatch.paletteRefs)
            charCode++
        }
        dialog.showWithRefs(context, refs)
    }

    private fun showSaveDialog() {
        val dialog1 = TextInputDialog()
        dialog1.hint = getString(R.string.set_name_label)
        // The entered name is asserted non-null before the set is saved.
        dialog1.setListener { setName -> savePaintSet(setName!!) }
        dialog1.show(ContextHelper.get(this), "")
    }

    private fun openImageDetails() {
        val fragment = SwatchPaletteFragment()
        image?.let {
            fragment.setImageAndSwatches(ContextHelper.get(this), it, swatches)
        }
    }

    private fun setNeedlePosition(x: Float, f: Float) {
        needlePosition = Pair(x, f)
        val view = binding.needle
        moveViewTo(view, x, f)
    }

    /**
     * Coordinates are relative to the divider. The view is centred horizontally on the point with
     * its bottom edge on it, offset by its own left and top and by the divider's on-screen origin.
     * Duration 0 makes the move immediate.
     */
    private fun moveViewTo(view: View, x: Float, f: Float) {
        val dividerLocation = Rect()
        binding.div.getGlobalVisibleRect(dividerLocation)

        val viewLocation = Rect()
        view.getGlobalVisibleRect(viewLocation)

        view
            .animate()
            .x(x - ((viewLocation.width() / 2) + view.left).toFloat() + dividerLocation.left )
            .y((f - viewLocation.height()) - view.top + dividerLocation.top)
            .setDuration(0L)
            .start()
    }

    override fun onResume() {
        super.onResume()

        // Without an image URI this returns before the adapter is created, so the list stays
        // empty.
        val imageUri = image?.imageUri?: return
        Glide.with(this).asBitmap().
            onBitmapReady { bitmap = it }.
            load(imageUri).
            into(binding.photoView)

        val recyclerView = binding.swatchList
        var adapter = recyclerView.adapter
        // On later resumes the existing adapter is only refreshed, so listeners and the swipe
        // helper are attached once.
        if (adapter!=null) {
            adapter.notifyDataSetChanged()
        } else {
            val adapter2 = SwatchListAdapter(ContextHelper.get(this), swatches)
            adapter = adapter2
            adapter2.ownedPaints = InventoryHolder.current().items
            adapter2.setSelectionListener { value ->
                onSwatchChanged?.onChange(value as Swatch)
                // Markers are repositioned only once an image rectangle has been seen.
                updateSwatchMarkers(displayRect?: return@setSelectionListener)
            }
            adapter2.onDeleteListener = ItemClickListener { _, ref ->
                onPaletteRefPicked?.onChange(ref as PaletteRef)
                adapter2.notifyDataSetChanged()
            }
            adapter2.onOptionsClicked = ItemClickListener { view, swatch -> showSwatchMenu(swatch as Swatch, view) }
            val callback = ImageSwipeCallback(adapter2)
            ItemTouchHelper(callback).attachToRecyclerView(binding.swatchList)
        }
        recyclerView.adapter = adapter
    }

    override fun setupViews() {
        // Creates 22 hidden labels up front, more than MAX_SWATCHES, so added swatches normally
        // reuse existing labels.
        for (i in 0..21) {
            val view = KeyLabelView(ContextHelper.get(this))
            view.visibility = View.INVISIBLE
            binding.container.addView(view)
            swatchViews.add(view)
        }

        val view = binding.photoView

        // Runs once on the first draw: it centres the needle in the visible photo area, removes
        // itself, and places markers if the image rectangle is known.
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val rect = Rect()
                view.getLocalVisibleRect(rect)
                setNeedlePosition(rect.centerX().toFloat(), rect.centerY().toFloat())
                view.viewTreeObserver.removeOnPreDrawListener(this)
                view.displayRect?.let { updateSwatchMarkers(it) }
                // Returning false cancels this frame, so the first drawn frame already shows the
                // positioned needle.
                return false
            }
        })

        // Shared by the touch handler and the matrix listener; each touch or zoom overwrites it,
        // which invalidates pending delayed needle moves.
        var lastTouch = 0L

        // Example: a touch at 1000 ms followed by a pinch at 1200 ms sets lastTouch to 1200, so
        // the move checked at 1500 ms is skipped. Returning false leaves the event unconsumed.
        binding.div.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                lastTouch = System.currentTimeMillis()
                val timestamp = lastTouch
                val x = event.x
                val y = event.y
                launch {
                    delay(500)
                    // Only move the needle if no newer touch or zoom happened meanwhile
                    if (timestamp == lastTouch) {
                        setNeedlePosition(x, y)
                        val rect = view.displayRect
                        if (rect != null) {
                            samplePreviewColor(rect)
                        }
                    }
                }
            }
            false
        }

        // Ignored unless resumed. Colour is resampled only after the needle has been placed, while
        // markers follow every pan or zoom.
        view.setOnMatrixChangeListener { rect ->
            lastTouch = System.currentTimeMillis()
            if (isResumed) {
                if (needlePosition != null) {
                    samplePreviewColor(rect!!)
                }
                updateSwatchMarkers(rect!!)
            }
        }

        // Zoom is limited to between 1x and 10x.
        view.setMinimumScale(1f)
        view.setMaximumScale(10f)
        binding.closeButton.setPreviewColor(previewColor)
        binding.shareButton.setOnClickListener { showMainMenu() }
        // This button adds a swatch at the last sampled point.
        binding.deleteButton.setOnClickListener { addSwatchFromSelection() }
    }

    /**
     * Sorts ascending by orderId; sortWith is stable, so swatches with equal orderIds keep their
     * given order.
     */
    private class OrderIdComparator : Comparator<Swatch> {
        override fun compare(swatch1: Swatch, swatch2: Swatch): Int {
            return swatch1.orderId.compareTo(swatch2.orderId)
        }
    }
}
