/*
 * Shows a photo of a sprue with markers (swatches) for the parts (bits) of a kit, next to a
 * horizontal list of those bits, and lets the user select bits, place markers and manage the
 * photos. readIntentExtras and loadData read the requested ids and load the sprue collections.
 * updateView then rebuilds the list, picks the shown image and passes the photo view's display
 * rect to layoutSwatches, which maps each stored image-pixel position onto the screen. Touches go
 * the other way: a long press is turned into image-pixel coordinates and either selects the
 * nearest bits or adds a swatch, depending on inlineAmounts. selectedBits, currentImage and the
 * in-memory sprueCollection are shared by the list binding, the swatch layout and the touch
 * handlers. Edits change memory first, refresh the view, and write to storage in the background.
 */
package de.garbelio.trackmytime.app

import adapters.ItemListAdapter as BitAdapter
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.fenmevik.firestart.storage.Storage
import com.fenmevik.firestart.storage.RealmStorage
import com.bumptech.glide.Glide
import app.databinding.ActivityLocatorBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.model.bitz.SprueBit
import de.garbelio.trackmytime.model.bitz.SprueCollection
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.swatches.Swatch
import de.garbelio.trackmytime.view.ToolbarDrawerView
import de.garbelio.trackmytime.view.items.BitItemView
import de.garbelio.trackmytime.view.items.StyledSwatchView
import app.dialogs.BitPickerDialog
import app.dialogs.KitPickerDialog
import util.dpToPx
import app.util.logTag
import extensions.onResourceReady
import util.showConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import style.ActionStyleBinder
import tasks.ProgressRunner
import app.cleanup.ThemeManager as StyleProvider
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import app.ui.ImageImporter
import app.ui.ImageStripController
import app.ui.ImageZoomer
import app.cleanup.AppScope
import app.gallery.ThumbnailLoader
import app.gallery.WindowSizes
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * The constructor argument is passed straight to BaseActivity. That base class drives
 * readIntentExtras, setupViews and loadData.
 */
class LocatorActivity : BaseActivity<ActivityLocatorBinding>(2131492913) {

    /**
     * Single bit id from the intent. When it resolves in restoreSelection, it wins over bitIdList.
     */
    private var bitId: String? = null
    /**
     * Requested bit ids. Each may match a bit's own uuid or the uuid of its bitRef.
     */
    private var bitIdList: ArrayList<String>? = null
    /**
     * The collection currently shown. Once set, loadData keeps it instead of choosing again.
     */
    var sprueCollection: SprueCollection? = null
    /**
     * All collections of the requested kits. This feeds the sprue menu and the "[+N]" counter.
     */
    private var sprueList: List<SprueCollection>? = null
    private var currentImage: Image? = null
    private var imageViewerHelper: ImageZoomer? = null
    /**
     * Kit ids from the intent. When present, they replace commentsKitId as the source for loading
     * collections.
     */
    var kitIdList: List<String>? = null
    private var commentsKitId: String? = null
    /**
     * Read-only viewing. It hides editing actions, blocks inline mode and makes loadData finish
     * the activity when nothing is found.
     */
    var webMode = false
    /**
     * Holds resolved bits (bitRef ?: bit), so a bit and the bit it points to count as one
     * selection.
     */
    private var selectedBits = HashSet<Bit>()

    /** When set, the bit list only shows the bits of bitIdList. */
    private var bitIdsApplied: Boolean = false
    /**
     * Toggled from the options menu. When true, a long press asks which bit the new swatch belongs
     * to instead of using the selection.
     */
    private var editing = false
    private var sprueId: String? = null
    /**
     * Edit mode for positions. It shows all swatches with amounts, and long presses add swatches
     * instead of selecting bits.
     */
    var inlineAmounts: Boolean = false
    /**
     * Number of rows in the horizontal bit grid, kept between 1 and 3 and stored in shared
     * preferences.
     */
    private var columnCount : Int = 1

    private var spruePanel: ImageStripController? = null

    /**
     * Reused pool of marker views in the overlay. It is never shrunk, only grown by
     * layoutSwatches; views without a swatch are hidden.
     */
    private val swatchViews = ArrayList<StyledSwatchView>()
    /**
     * Current search text. When empty, the name/part-number filter in updateView is skipped.
     */
    private var filterText = ""
    /**
     * Kept so that each updateView removes the previous pre-draw listener before adding a new one,
     * so at most one such listener is waiting at a time.
     */
    private var swatchPreDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    override fun readIntentExtras() {
        super.readIntentExtras()
        this.commentsKitId = intent.extras?.getString("kitId")
        this.bitId = intent.extras?.getString("bitId")
        this.bitIdList = intent.extras?.getStringArrayList("bitIds")
        this.kitIdList = intent.extras?.getStringArrayList("kitIds")
        this.sprueId = intent.extras?.getString("sprueId")
        // A missing extras bundle and a missing key both give false.
        this.webMode = intent.extras?.getBoolean("web",false)?:false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setupViews() {
        super.setupViews()
        val actionBarView = ToolbarDrawerView.attach(this, binding.appDrawerLayout)
        val titleView = actionBarView.findView(R.id.actionbar_title) as TextView?
        titleView?.text = getString(2131886206)
        titleView?.setOnClickListener {
            toggleInlineAmounts()
        }
        val menuView = actionBarView.findView<View>(R.id.actionbar_menu)
        menuView?.let {
            // INVISIBLE rather than GONE keeps the view's space in the toolbar while hiding it in
            // web mode.
            it.visibility = if (webMode) View.INVISIBLE else View.VISIBLE

            it.setOnClickListener {
                toggleInlineAmounts()
            }
        }

        setOptionsMenu(2131623942)

        // Passes the three navigation-drawer lists to the base class.
        setupNavLists(binding.navDrawer.navDocList, binding.navDrawer.navColorList, binding.navDrawer.navMiscList)

        ActionStyleBinder(binding.appDrawerLayout) { style -> applyStyle(style) }

        // --- Initialize image loading components ---
        imageViewerHelper = ImageZoomer(
            ContextHelper.findActivity(this),
            binding.imageContainer,
            binding.expandedImageView
        )

        // Prebuilds 22 hidden swatch views so the first layouts rarely have to add views.
        // layoutSwatches adds more when needed.
        for (i in 0..21) {
            val swatchView = StyledSwatchView(ContextHelper.findActivity(this))
            swatchView.visibility = View.INVISIBLE
            binding.swatchOverlay.addView(swatchView)
            swatchViews.add(swatchView)
        }

        binding.searchView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        // --- Image Touch Handling ---
        var lastTouchTime = 0L
        // Runs on the divider view that sits over the photo. Returning false leaves the event
        // unconsumed, so the photo view can still pan and zoom.
        binding.divider.setOnTouchListener { _, event ->
            lastTouchTime = System.currentTimeMillis()
            Log.d(logTag(), "Action: " + event.action)
            if (event.action == MotionEvent.ACTION_DOWN) {
                val downTime = System.currentTimeMillis()
                lastTouchTime = downTime
                val x = event.x
                val y = event.y
                // a press without any further touch or zoom event counts as a long press
                launch {
                    delay(ViewConfiguration.getLongPressTimeout().toLong())
                    if (lastTouchTime == downTime) {
                        // The raw view coordinates are passed on. Both targets turn them into
                        // image pixels through the photo view's display rect.
                        if (inlineAmounts) addSwatch(x, y) else selectNearestBits(x, y)
                    }
                }
            }
            false
        }
        // Every pan or zoom counts as activity, which cancels a pending long press, and moves the
        // swatches to follow the image. The isAlive check stops layout after the activity is gone.
        binding.photoView.setOnMatrixChangeListener { rect ->
            lastTouchTime = System.currentTimeMillis()
            if (!isAlive()) return@setOnMatrixChangeListener
            layoutSwatches(rect!!)
        }

        binding.menuButton.setOnClickListener {
            addSprueBit(it)
        }
        binding.titleText.setOnClickListener {
            openKit()
        }

        // Zoom is limited from the fitted size (1x) up to ten times.
        binding.photoView.minimumScale = 1.0f
        binding.photoView.maximumScale = 10.0f


        // Preferences are stored in a file named after the class, so the row count survives
        // restarts.
        val sharedPreferences = getSharedPreferences(
            LocatorActivity::class.java.simpleName,
            MODE_PRIVATE
        )

        columnCount   = sharedPreferences.getInt(
            getString(2131886886), 1
        )
        binding.recyclerView.layoutManager = GridLayoutManager(this, columnCount,GridLayoutManager.HORIZONTAL,false)

        // Called after each change to columnCount. It enables increase only below 3 and decrease
        // only above 1, stores the value, and sets a new grid manager. For example, at 3 rows
        // increase is dimmed to 0.35 alpha and disabled.
        val selectedRecyclerColumns = {
            binding.increaseButton.isEnabled = columnCount <= 2
            binding.increaseButton.alpha     = if (columnCount <= 2) 1f else 0.35f

            binding.decreaseButton.isEnabled = columnCount >=2
            binding.decreaseButton.alpha     = if (columnCount >=2) 1f else 0.35f

            sharedPreferences.edit()
                .putInt(getString(2131886886), columnCount)
                .apply()

            binding.recyclerView.layoutManager = GridLayoutManager(this, columnCount,GridLayoutManager.HORIZONTAL,false)
        }

        // min/max keep columnCount within 1..3 even if a disabled button still gets a click.
        binding.increaseButton .setOnClickListener { columnCount = min(3, columnCount + 1); selectedRecyclerColumns() }
        binding.decreaseButton  .setOnClickListener { columnCount = max(1, columnCount - 1); selectedRecyclerColumns() }


        val searchView = binding.searchView
        // Submit and text change share the same path. Each keystroke stores the text and rebuilds
        // the list through updateView.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                onQueryTextChange(query)
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                filterText = newText
                updateView(false)
                return false
            }
        })

        // The filter and clear buttons switch between showing only the requested bits and showing
        // all bits of the kit.
        binding.filterButton.setOnClickListener {
            showBitsPanel()
        }
        binding.clearFilterButton.setOnClickListener {
            showKitPanel()
        }

        binding.deleteButton.setOnClickListener {
            removeSelectedBits()
        }

        binding.moreKits.setOnClickListener { showSprueMenu() }
    }

    override fun getDrawerLayout(): DrawerLayout {
        return binding.appDrawerLayout
    }

    private fun toggleInlineAmounts() {
        // Inline mode can never be turned on in web mode.
        if (webMode) return
        this.inlineAmounts = !this.inlineAmounts
        updateView(false)
    }

    private fun openKit() {
        val kitIntent = Intent(this, KitActivity::class.java)
        // A null kit uuid is still put as the extra. The title falls back to a string resource
        // when the kit name is null or empty.
        kitIntent.putExtra("itemId", this.sprueCollection?.kit?.uuid)

        val title = if (this.sprueCollection?.kit?.name.isNullOrEmpty()) {
            getString(2131886571)
        } else {
            this.sprueCollection?.kit?.name
        }
        kitIntent.putExtra("titleText", title)
        kitIntent.putExtra("web", this.webMode)
        startActivity(kitIntent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The zoomed image viewer gets the first chance to handle back. The activity finishes only
        // when handleBack does not return true.
        onBackPressedDispatcher.addCallback(
            this,

            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (imageViewerHelper?.handleBack() == true) return
                    finish()
                }
            }
        )
    }

    override fun loadData() {
        showProgress()
        launch {
            // A list already loaded is kept. Otherwise collections are queried on the IO
            // dispatcher for every kit id, and an absent kit id list and kitId give an empty list,
            // so nothing is queried.
            sprueList = sprueList ?: withContext(Dispatchers.IO) {
                (kitIdList ?: listOfNotNull(commentsKitId)).flatMap { kitId ->
                    Storage.queryAll(SprueCollection::class, RealmStorage.Filter("kitRef", value = kitId))
                }
            }
            // Prefers the collection whose uuid matches sprueId and falls back to the first. A
            // null sprueId simply matches none, so the first is used.
            sprueCollection = sprueCollection ?: withContext(Dispatchers.IO) {
                sprueList?.firstOrNull { it.uuid == sprueId } ?: sprueList?.firstOrNull()
            }
            // The intent selection is applied only if nothing is selected yet, so a reload does
            // not override the user's choice.
            if (selectedBits.isEmpty()) {
                restoreSelection()
            }
            // In web mode there is nothing to edit or show without a collection, so the screen
            // closes. Progress is left shown because finish follows.
            if (webMode && sprueCollection == null) {
                finish()
                return@launch
            }
            // When not in web mode and no collection was found, updateView returns at once and the
            // screen stays empty.
            updateView(false)
            hideProgress()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The three menu ids switch editing off, open the kit picker, and switch editing on.
            // Every item is reported as handled.
            2131296753 -> editing = false
            2131297208 -> pickKit()
            2131297531 -> editing = true
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // The screen stays on only while the activity is resumed. onResume sets this flag again.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Only one of the two edit toggles is visible at a time, and both are hidden in web mode,
        // where only the kit picker shows.
        menu?.findItem(2131297531)?.isVisible = !editing && !webMode
        menu?.findItem(2131296753)?.isVisible = editing && !webMode
        menu?.findItem(2131297208)?.isVisible = webMode
        return true
    }

    override fun onResume() {
        super.onResume()
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Collects every sprue bit whose bit is a selected bit or points to one. It removes them from
     * memory and refreshes first, then deletes them from storage in the background.
     */
    private fun removeSelectedBits() {
        val sprueBitsToRemove = ArrayList<SprueBit>()
        for (bit in selectedBits) {
            sprueBitsToRemove.addAll(sprueCollection?.sprueBits?.filter {
                it.bit == bit || it.bit?.bitRef == bit
            } ?: emptyList())
        }
        // toSet lets removeAll work on unique entries even when two selected bits gathered the
        // same sprue bit.
        sprueCollection?.sprueBits?.removeAll(sprueBitsToRemove.toSet())
        updateView(false)
        AppScope.launch { sprueBitsToRemove.forEach { Storage.delete(it) } }
    }

    private fun applyStyle(style: StyleProvider.Style) {
        binding.appDrawerLayout.setBackgroundColor(style.background)
    }


    /**
     * Lists every loaded collection, titled by its own name, else its kit's name, else "-".
     * Picking one switches the whole screen to it.
     */
    private fun showSprueMenu() {
        val popupMenu = ContextMenuBuilder(this)
        sprueList?.forEach {
            popupMenu.add(it.name ?: it.kit?.name ?: "-", 2131231094) {
                selectSprue(it)
            }
        }

        popupMenu.show(binding.moreKits, this)
    }


    /**
     * currentImage is cleared so updateView chooses an image from the new collection. The
     * selection is rebuilt from the intent ids instead of carried over.
     */
    private fun selectSprue(selectedSprue: SprueCollection) {
        this.sprueCollection = selectedSprue
        this.currentImage = null
        selectedBits.clear()
        restoreSelection()
        updateView(false)
    }

    /**
     * Selects the bits that were passed in with the intent.
     */
    private fun restoreSelection() {
        // A bitId that does not match keeps going and still tries bitIdList.
        if (bitId != null) {
            val bit = sprueCollection?.kit?.bits?.firstOrNull { it.uuid == bitId }
            if (bit != null) {
                // Returns without setting bitIdsApplied, so a single requested bit is selected but
                // the list is not filtered.
                selectedBits.add(bit.bitRef ?: bit)
                return
            }
        }
        // Without bitIdList this returns and leaves bitIdsApplied unchanged.
        val ids = bitIdList ?: return
        for (id in ids) {
            val bit = sprueCollection?.kit?.bits?.firstOrNull { it.uuid == id || it.bitRef?.uuid == id }
            if (bit != null) {
                selectedBits.add(bit.bitRef ?: bit)
            }
        }
        // Set whenever bitIdList exists, even if none of its ids matched a bit of the kit.
        bitIdsApplied = true
    }

    // --- Image Loading & Processing ---

    /**
     * Rebuilds the bit list, the shown sprue image and the panel of sprue images.
     */
    private fun updateView(maintainSelection: Boolean = false) {
        // Nothing is drawn until a collection is chosen.
        val currentSprueCollection = sprueCollection ?: return

        binding.deleteButton.visibility = if (!webMode && inlineAmounts) View.VISIBLE else View.GONE
        // The add button shows only in inline mode for a collection without a kit, the case
        // addSprueBit handles.
        binding.menuButton.visibility = if (!webMode && inlineAmounts && currentSprueCollection.kit==null) View.VISIBLE else View.GONE
        binding.headerLayout.visibility = if (currentSprueCollection.kit!=null) View.VISIBLE else View.GONE
        binding.titleText.text = currentSprueCollection.kit?.name?:"-"
        binding.labelText.visibility = if (currentSprueCollection.kit!=null) View.GONE else View.VISIBLE
        binding.labelText.text = currentSprueCollection.name

        val sprueCount = sprueList?.size?:1
        // Shows how many other collections there are. For example, three loaded collections give
        // "[+2]". The label is hidden when there are fewer than two.
        binding.moreKits.text = "[+${sprueCount-1}]"
        binding.moreKits.visibility = if ((sprueList?.size ?: 0) < 2) View.GONE else View.VISIBLE

        // The filter button only makes sense when bit ids were requested.
        if (bitIdList.isNullOrEmpty()) {
            binding.filterButton.visibility = View.GONE
        } else {
            binding.filterButton.visibility = View.VISIBLE
        }

        // --- Bits of the kit and of the sprue, filtered by search text and requested bit ids ---
        val filteredBits = ((currentSprueCollection.kit?.bits ?: emptyList()) + currentSprueCollection.sprueBits.mapNotNull { it.bit })
            .filter {
                // Case-insensitive match on name or part number. A null field counts as no match.
                filterText.isEmpty() || (it.name?.contains(filterText,true)?:false) || (it.partNumber?.contains(filterText,true)?:false)
            }
            .filter { b ->
                if (bitIdsApplied) {
                    // A bit matches by its own uuid or by the uuid of the bit it points to,
                    // matching how the ids were resolved in restoreSelection.
                    bitIdList?.contains(b.uuid) == true ||
                        b.bitRef?.uuid?.let { bitIdList?.contains(it) } == true
                } else true
            }
            .distinct()
            .sortedBy { it.partNumber }
            .toMutableList()

        // Used after a nearest-bit search. sortBy puts selected bits (false sorts before true) in
        // front, and because the sort is stable the part-number order is kept inside each group.
        if (maintainSelection) {
            if (filteredBits.size > 1) {
                filteredBits.sortBy { !selectedBits.contains(it.bitRef ?: it) }
            }
        }


        // Uses the larger of the scroll view width and the window width, so item widths are
        // sensible before the scroll view is measured.
        val relevantWidth = max(binding.scrollView.width, WindowSizes.getWindowWidth(binding.scrollView))
        // The callbacks capture this call's collection and width, so they are set again on a
        // reused adapter and do not keep stale values.
        val setupAdapter: (BitAdapter<Bit, BitItemView>) -> Unit = { bitAdapter ->
            bitAdapter.setOnBindItem { itemView, bit -> bindBitItem(currentSprueCollection, relevantWidth, itemView, bit) }
            bitAdapter.setOnItemClicked { _, bit -> selectBit(currentSprueCollection, bit) }
            bitAdapter.setOnItemLongClicked { view, bit -> toggleBit(view, bit) }
        }

        // When nothing is selected, the first listed bit becomes the selection, and its sprue
        // bit's image is loaded right away.
        if (selectedBits.isEmpty()) {
            filteredBits.firstOrNull()?.let { bit ->
                val realBit = bit.bitRef ?: bit
                // Compares with the resolved bit, the same form in which sprue bits store their
                // bit.
                val displayedBit = currentSprueCollection.sprueBits.firstOrNull { it.bit == (realBit.bitRef ?: realBit) }
                if (displayedBit != null) {
                    val image = displayedBit.image
                    if (image != null) {
                        val requestManager = Glide.with(this)
                        image.imageUri?.let { requestManager.load(it).into(binding.photoView) }
                        this.currentImage = image
                    }
                }
                selectedBits.add(realBit)
            }
        }

        @Suppress("UNCHECKED_CAST")
        val adapter = binding.recyclerView.adapter as? BitAdapter<Bit, BitItemView>
        // Reuses the existing adapter and swaps its items, keeping the RecyclerView's adapter
        // instance.
        if (adapter != null) {
            setupAdapter(adapter)
            adapter.setItems(filteredBits)
        } else {
            val newAdapter = BitAdapter(filteredBits) {BitItemView(this)}
            setupAdapter(newAdapter)
            binding.recyclerView.adapter = newAdapter
        }

        val selectedBit = selectedBits.firstOrNull()

        // Without a current image, picks the collection image that the selected bit's sprue bit is
        // placed on.
        if (this.currentImage==null && selectedBit!=null) {
            this.currentImage = currentSprueCollection.images.firstOrNull { image ->
                currentSprueCollection.sprueBits.firstOrNull {
                    it.bit?.uuid == selectedBit.uuid
                }?.image?.uuid == image.uuid
            }
        }

        // Proceed with image update
        (this.currentImage ?: currentSprueCollection.images.firstOrNull())?.let {
            this.currentImage = it
            val imageUri = it.imageUri

            if (imageUri!=null) {
                Glide.with(this)
                    .load(imageUri)
                    .onResourceReady {
                        // Swatches are laid out again once Glide has delivered the bitmap.
                        updateDisplayRectFromImage()
                    }
                    .into(binding.photoView)

                // Lay out the swatches as soon as the image has a display rect
                swatchPreDrawListener?.let { binding.photoView.viewTreeObserver.removeOnPreDrawListener(it) }
                // Before a new load, the photo view may still report the old rect. The pre-draw
                // listener below catches the first frame that has a display rect.
                binding.photoView.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    // The frame is always drawn. The listener is kept until the photo view has a
                    // display rect, and then it lays out the swatches once and removes itself.
                    override fun onPreDraw(): Boolean {
                        val rect = binding.photoView.displayRect
                        if (rect != null) {
                            // We have a valid rect, remove the listener so it doesn't run again
                            binding.photoView.viewTreeObserver.removeOnPreDrawListener(this)
                            layoutSwatches(rect)
                        }
                        return true
                    }
                }.also { swatchPreDrawListener = it })

            }
        }

        // Sprue bits without an image get the current one
        val updatedSprueBits = currentSprueCollection.sprueBits
            .filter { it.image == null }
            .map { it.image = this.currentImage }
        if (updatedSprueBits.isNotEmpty()) {
            AppScope.launch { Storage.save(currentSprueCollection) }
        }

        // --- Secondary Image Panel ---
        if ((!webMode && inlineAmounts) || (currentSprueCollection.images.size>1)) {
            binding.footerLayout.visibility = View.VISIBLE

            // A new controller is built on every updateView. The last argument lets it refresh
            // this screen after changes, and only in inline mode.
            spruePanel = ImageStripController(
                this,
                currentSprueCollection,
                binding.addSprueButton,
                binding.imagePreview,
                binding.spruesWrapper,
                null,
                if (!webMode && inlineAmounts) { { updateView(false) } } else null
            ).apply {
                // Marks the current image in the strip by its uuid, or marks none when there is no
                // current image.
                setSelectedUuids(this@LocatorActivity.currentImage?.let { listOf(it.uuid) })
                setOnItemClickOverride { v, i -> showImageMenu(v, i) }
                setOnImageClick { _, i -> selectImage(i) }
                setThumbnailWidth(50f)
                setPictureContainer(currentSprueCollection)
            }
        } else {
            binding.spruesWrapper.visibility = View.GONE
            binding.footerLayout.visibility = View.GONE
        }

        // Posted so the rect is read after the pending layout pass.
        binding.photoView.post {
            applyDisplayRect()
        }

        // Scrolls only for exactly one selection. scrollToBit reads the first selected bit and
        // would fail on an empty set.
        if (selectedBits.size == 1) {
            binding.recyclerView.post { scrollToBit(filteredBits) }
        }

    }

    /**
     * Selection and counts use the resolved bit. The count adds the positions of every sprue bit
     * whose resolved bit uuid matches. For example, two sprue bits with 3 and 2 positions give 5.
     */
    private fun bindBitItem(collection: SprueCollection, width: Int, itemView: BitItemView, bit: Bit) {
        val selected = selectedBits.contains(bit.bitRef ?: bit)
        itemView.setSelection(selected)
        var positionCount = 0
        for (sprueBit in collection.sprueBits) {
            val uuid = sprueBit.bit?.bitRef?.uuid ?: sprueBit.bit?.uuid
            positionCount += if (uuid != (bit.bitRef ?: bit).uuid) 0 else sprueBit.positions.size
        }
        itemView.amount2 = positionCount
        itemView.showInlineAmount2 = inlineAmounts
        if (inlineAmounts) {
            // In inline mode, a count that differs from the bit's expected amount gets its own
            // tint, whether or not the bit is selected.
            if (bit.amount != itemView.amount2) {
                itemView.imageTint = -24416
            } else {
                itemView.imageTint = if (selected) -2031664 else -1
            }
        } else {
            itemView.imageTint = if (selected) -2031664 else -1
        }
        itemView.showTitle = true
        // Limits an item to just under a third of the width. For example, a width of 1080 gives
        // 337.
        itemView.maxWidth = (width / 3.2f).toInt()
    }

    /**
     * Replaces the selection with this one bit and refreshes. It then loads the image of the bit's
     * sprue bit only if that image differs from the one shown.
     */
    private fun selectBit(collection: SprueCollection, bit: Bit) {
        selectedBits.clear()
        selectedBits.add(bit.bitRef ?: bit)
        updateView(false)
        val sprueBit = collection.sprueBits.firstOrNull { it.bit == (bit.bitRef ?: bit) }
        if (sprueBit != null && currentImage != sprueBit.image) {
            currentImage = sprueBit.image
            val requestManager = Glide.with(this)
            currentImage?.imageUri?.let { requestManager.load(it).into(binding.photoView) }
        }
    }

    /**
     * Flips the bit in or out of the selection. Only this item view is updated, not the whole
     * list, and then the bit's context menu opens.
     */
    private fun toggleBit(view: View, bit: Bit) {
        if (!selectedBits.remove(bit.bitRef ?: bit)) {
            selectedBits.add(bit.bitRef ?: bit)
        }
        (view as? BitItemView)?.let { itemView ->
            val selected = selectedBits.contains(bit.bitRef ?: bit)
            itemView.setSelection(selected)
            // The selection tint is used only outside inline mode; in inline mode the tint is
            // reset here.
            itemView.imageTint = if (selected && !inlineAmounts) -2031664 else -1
        }
        binding.photoView.displayRect?.let { layoutSwatches(it) }
        showBitMenu(view, bit.bitRef ?: bit)
    }

    private fun selectImage(image: Image) {
        this.currentImage = image
        updateView(false)
        val requestManager = Glide.with(this)
        image.imageUri?.let { requestManager.load(it).into(binding.photoView) }
    }

    /**
     * Does nothing until the photo view has a display rect, which it gets only once an image is
     * shown.
     */
    private fun applyDisplayRect() {
        val rect = binding.photoView.displayRect
        if (rect != null) {
            layoutSwatches(rect)
        }
    }

    /**
     * Called from Glide's resource-ready hook. Like applyDisplayRect, it needs a display rect to
     * lay out swatches.
     */
    private fun updateDisplayRectFromImage() {
        val rect = binding.photoView.displayRect
        if (rect != null) {
            layoutSwatches(rect)
        }
    }

    /**
     * Requires a non-empty selection. The target matches the selected bit itself or a bit that
     * points to it, and it is left unchanged when the bit is filtered out of the list.
     */
    private fun scrollToBit(filteredBits: List<Bit>) {
        val selectedBit = selectedBits.first()
        val target = filteredBits.indexOfFirst { it == selectedBit || it.bitRef == selectedBit }
        binding.recyclerView.layoutManager?.let {
            if (target<0) return
            it.scrollToPosition(target)
        }
        binding.photoView.displayRect?.let { layoutSwatches(it) }
    }

    private fun showBitsPanel() {
        binding.filterButton.visibility = View.GONE
        binding.clearFilterButton.visibility = View.VISIBLE
        // Sets rather than flips. The filter and clear buttons swap visibility, so each one
        // normally undoes the other.
        bitIdsApplied = true
        updateView(false)
    }

    private fun showKitPanel() {
        binding.filterButton.visibility = View.VISIBLE
        binding.clearFilterButton.visibility = View.GONE
        // Shows every bit of the kit and sprue again. The search text still applies.
        bitIdsApplied = false
        updateView(false)
    }


    // --- Swatch & Bit Selection Logic ---

    /**
     * Recalculates and layouts all swatches based on the current image and zoom state.
     */
    private fun layoutSwatches(rect: RectF) {
        // Entries come only from the current image and only those that have positions. The visible
        // list is every such position in inline mode, or only those of selected bits otherwise.
        val allSprueBits = sprueCollection?.sprueBits ?: emptyList()

        // sprueEntries in sprue order for the current image
        val sprueEntries = allSprueBits.filter {
            it.image?.uuid == currentImage?.uuid && it.positions.isNotEmpty()
        }

        // selected entries in sprue order for swatch coloring
        val selectedEntries = sprueEntries.filter { sb ->
            val sbBit = sb.bit?.bitRef ?: sb.bit
            // Checks both the resolved bit and the raw bit, so a sprue bit matches whichever form
            // ended up in the selection.
            selectedBits.contains(sbBit) || selectedBits.contains(sb.bit)
        }

        val entries = LinkedHashMap<SprueBit, SprueBit>()
        selectedEntries.forEach { sb -> entries[sb] = sb }

        // displayEntries: positions of all entries (sprue order),
        // selectedPositionSet: positions of the selected entries
        val displayEntries = ArrayList<Swatch>()
        sprueEntries.forEach { displayEntries.addAll(it.positions) }

        val selectedPositionSet = LinkedHashMap<Swatch, Boolean>()
        val selectedSprueBits = entries.keys
        val selectedEntriesForSwatch = ArrayList<Swatch>() // in sprue order
        selectedSprueBits.forEach { selectedEntriesForSwatch.addAll(it.positions) }
        selectedEntriesForSwatch.forEach { selectedPositionSet[it] = true }

        val visibleEntries: List<Swatch> = if (inlineAmounts) {
            displayEntries
        } else {
            selectedEntriesForSwatch
        }

        // Grows the pool to one more view than needed. The loop below hides every view past the
        // last visible swatch.
        while (swatchViews.size < visibleEntries.size + 1) {
            val swatchView = StyledSwatchView(ContextHelper.findActivity(this))
            swatchView.visibility = View.INVISIBLE
            binding.swatchOverlay.addView(swatchView)
            swatchViews.add(swatchView)
        }

        for ((index, swatchView) in swatchViews.withIndex()) {
            val swatch = visibleEntries.getOrNull(index)
            if (swatch == null) {
                swatchView.visibility = View.INVISIBLE
                continue
            }

            // All swatches: selected ones full opacity, others dimmed
            val isSelected = selectedPositionSet.containsKey(swatch)
            // Only in inline mode do unselected swatches show, and they are drawn at half opacity.
            swatchView.alpha = if (isSelected) 1f else 0.5f

            // Maps a stored image-pixel position onto the screen through the display rect. For
            // example, srcX 1000 with refWidth 4000 on a rect 2000 wide with left -100 gives -100
            // + 500 = 400.
            val x = rect.left + swatch.srcX * rect.width() / swatch.refWidth
            val y = rect.top + swatch.srcY * rect.height() / swatch.refHeight

            // Points above the divider or below its height are hidden instead of drawn outside it.
            // x is not checked.
            if (y < 0 || y > binding.divider.height) {
                swatchView.visibility = View.INVISIBLE
            } else {
                swatchView.visibility = View.VISIBLE
                positionSwatch(swatchView, x, y)
            }
        }
    }

    /**
     * Translations are set relative to the view's laid-out position, shifted by 12 dp so the
     * marker's centre area sits on the point. The divider's top is added to y.
     */
    private fun positionSwatch(target: View, x: Float, y: Float) {
        val rect = Rect()
        val top = binding.divider.top
        val offset = dpToPx(12f)
        target.translationX = x - offset - target.left + rect.left
        target.translationY = y - offset - target.top + top
    }

    /**
     * Inverse of the mapping in layoutSwatches. For example, a touch at x 400 on a rect with left
     * -100 and width 2000, over a bitmap 4000 wide, gives (100 + 400) / 2000 * 4000 = 1000.
     */
    private fun toImageX(rect: RectF, options: BitmapFactory.Options, pinPosition: Pair<Float, Float>): Int {
        return ((-rect.left + pinPosition.first) / rect.width() * options.outWidth).toInt()
    }

    private fun toImageY(rect: RectF, options: BitmapFactory.Options, pinPosition: Pair<Float, Float>): Int {
        return ((-rect.top + pinPosition.second) / rect.height() * options.outHeight).toInt()
    }

    /**
     * Selects the bits whose swatches lie closest to the touched point of the image.
     */
    private fun selectNearestBits(x: Float, y: Float) {
        val cursor = Pair(x, y)
        val image = this.currentImage ?: return
        val rect = binding.photoView.displayRect ?: return
        val imageUri = image.imageUri ?: return
        // Only the bitmap's bounds are read, so the scale uses the full image size, not the size
        // drawn on screen.
        val options = ThumbnailLoader.decodeBounds(this, imageUri)
        val position = Pair(toImageX(rect, options, cursor), toImageY(rect, options, cursor))

        // A touch left or right of the image ends here and keeps the current selection.
        if (position.first < 0 || position.first >= options.outWidth) return
        selectedBits.clear()
        val onImage = sprueCollection?.sprueBits?.filter { it.image?.uuid == image.uuid }
        // Distance in image pixels from the touch to each swatch on this image, keyed by swatch
        // uuid.
        val distances = onImage?.flatMap { it.positions }?.associate { swatch ->
            val dx = (swatch.srcX - position.first).toFloat()
            val dy = (swatch.srcY - position.second).toFloat()
            swatch.uuid to sqrt(dx * dx + dy * dy)
        } ?: emptyMap()
        // Orders sprue bits by their closest swatch. Sprue bits without positions sort last, and
        // the first five bits are selected.
        val nearest = onImage?.sortedBy { sprueBit ->
            sprueBit.positions.minOfOrNull { distances.getValue(it.uuid) } ?: Float.MAX_VALUE
        } ?: emptyList()
        selectedBits.addAll(nearest.take(5).mapNotNull { it.bit })
        // true keeps the selected bits at the front of the rebuilt list.
        updateView(true)
    }

    /**
     * Converts touch coordinates to image coordinates and adds a new swatch marker.
     */
    private fun addSwatch(x2: Float, y2: Float) {
        val cursor = Pair(x2, y2)
        val image = this.currentImage ?: return
        val rect = binding.photoView.displayRect ?: return

        val imageUri  = image.imageUri?:return
        val options = ThumbnailLoader.decodeBounds(this, imageUri)
        val position = Pair(toImageX(rect, options, cursor), toImageY(rect, options, cursor))

        if (position.first < 0 || position.first >= options.outWidth) return
        // The new swatch records the decoded image size as its reference, which is what
        // layoutSwatches divides by.
        val swatch = Swatch(0, position.first.toFloat(), position.second.toFloat(), options.outWidth, options.outHeight, 0, "")
        // Outside editing, a position can only be added for one selected bit. With several
        // selected, the press is ignored.
        if (selectedBits.size > 1 && !editing) return

        // In editing mode the user chooses the bit from the list currently shown, and
        // addSwatchToBit stores the swatch.
        if (editing) {
            val dlg = BitPickerDialog()
            dlg.setListener { bit ->
                addSwatchToBit(image,swatch,bit)
            }
            val recyclerView = binding.recyclerView
            val adapter = recyclerView.adapter
            if (adapter is BitAdapter<*, *>) {
                adapter.items?.filterIsInstance<Bit>()?.let {dlg.showBits(this, it)}
            }
            return
        }

        val bit = selectedBits.firstOrNull() ?:return
        // Reuses the sprue bit of this bit on this image. Otherwise it creates one that stores the
        // resolved bit.
        var sprueBit = sprueCollection?.sprueBits?.firstOrNull {
            (it.bit == bit || it.bit == bit.bitRef)  && it.image == image
        }
        if (sprueBit == null) {
            sprueBit = SprueBit().apply {
                this.image = image
                this.bit = bit.bitRef?:bit
            }
            sprueCollection?.sprueBits?.add(sprueBit)
            // A new sprue bit changes the position counts shown in the list, so all items are
            // bound again.
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
        sprueBit.positions.add(swatch)

        // Passes the collection uuid as the key for the background save.
        AppScope.launchDebounced(sprueCollection?.uuid) {
            Storage.save(sprueCollection)
        }

        // Only the swatches are laid out again here; the list is not rebuilt.
        layoutSwatches(rect)
    }

    /**
     * Same find-or-create step as addSwatch. Afterwards the picked bit becomes the only selection
     * and the whole view is refreshed.
     */
    private fun addSwatchToBit(image: Image, swatch: Swatch, bit: Bit) {

        var sprueBit = sprueCollection?.sprueBits?.firstOrNull {
            (it.bit == bit || it.bit == bit.bitRef)  && it.image == image
        }
        if (sprueBit == null) {
            sprueBit = SprueBit().apply {
                this.image = image
                this.bit = bit.bitRef?:bit
            }
            sprueCollection?.sprueBits?.add(sprueBit)
        }
        sprueBit.positions.add(swatch)

        AppScope.launchDebounced(sprueCollection?.uuid) {
            Storage.save(sprueCollection)
        }

        selectedBits.clear()
        selectedBits.add(bit.bitRef?:bit)


        updateView(false)
    }

    private fun addSprueBit(view: View) {
        // Only available in inline mode outside web mode.
        if (webMode || !inlineAmounts) return

        val sprueBits = this.sprueCollection?.sprueBits
        if (sprueBits != null) {
            val sprueBit = SprueBit()
            // Returns without a refresh when there is no current image or collection.
            sprueBit.image = currentImage ?: return
            sprueBit.parent = sprueCollection ?: return
            val bit = Bit(null)
            // The new bit gets a three-digit part number from the sprue bit count plus one. For
            // example, four existing sprue bits give "005".
            bit.partNumber = String.format("%03d", (sprueCollection?.sprueBits?.size ?: 0) + 1)

            this.selectedBits.clear()
            // A new Bit has no bitRef here, so the bit itself is selected.
            this.selectedBits.add(bit.bitRef ?: bit)
            sprueBit.bit = bit

            sprueBits.add(sprueBit)
        }

        updateView(false)
    }


    /**
     * Offers kits that are neither owned nor build plans. Only the first confirmed kit is
     * assigned.
     */
    private fun pickKit() {
        val sprueCollection = this.sprueCollection?:return
        launch {
            showProgress(true, true)
            val kits = Storage.queryAll(
                Kit::class,
                RealmStorage.Filter("owned", value = false).and(RealmStorage.Filter("isBuildPlan", value = false))
            )
            val dialog = KitPickerDialog()
            dialog.onConfirm = onConfirm@{ selected ->
                val kit = selected.firstOrNull() ?: return@onConfirm
                assignKit(sprueCollection, kit)
            }
            dialog.show(this@LocatorActivity, kits)
            hideProgress()
        }
    }

    /**
     * Sets the kit in memory, saves on the IO dispatcher, and only then refreshes, so the header
     * shows the new kit.
     */
    private fun assignKit(sprue: SprueCollection, kit: Kit) {
        showProgress(true, true)
        launch {
            sprue.kit = kit
            withContext(Dispatchers.IO) { Storage.save(sprue) }
            updateView(false)
            hideProgress()
        }
    }

    /**
     * The remove entry is offered only in inline mode outside web mode, and only for bits that are
     * not part of the collection's kit.
     */
    private fun showBitMenu(view: View, bit: Bit) {
        val menuBuilder = ContextMenuBuilder(this)

        menuBuilder.add(getString(2131887071), 2131231063) {
            selectAll()
        }
        menuBuilder.add(getString(2131886394), 2131231029) {
            openBit(bit)
        }
        menuBuilder.add(getString(2131887110), 2131231049) {
            showBitImages(view,bit)
        }

        // Check if this bit's SprueCollection has the bit in its own kit
        val canRemove = if (webMode || !inlineAmounts) false else {
            sprueCollection?.kit?.bits?.contains(bit) != true
        }
        if (canRemove) {
            menuBuilder.add(getString(2131886371), 2131231001) {
                confirmRemoveBit(bit)
            }
        }

        menuBuilder.show(view, this)
    }

    /**
     * Selects every bit in the adapter, which is the filtered list currently shown, not all bits
     * of the collection.
     */
    private fun selectAll() {
        selectedBits.clear()
        val allBits = ArrayList<Bit>()
        val recyclerView = binding.recyclerView
        val adapter = recyclerView.adapter
        if (adapter is BitAdapter<*, *>) {
            adapter.items?.filterIsInstance<Bit>()?.let { items ->
                items.forEach {
                    allBits.add(it.bitRef?:it)
                }
            }
        }
        selectedBits.addAll(allBits)
        updateView(false)
    }

    private fun openBit(bit: Bit) {
        val bitIntent = Intent(this, BitActivity::class.java)
        bitIntent.putExtra("itemId", bit.uuid)
        bitIntent.putExtra("web",this.webMode)
        startActivity(bitIntent)
    }

    private fun showBitImages(view: View, bit: Bit) {
        val helper = this.imageViewerHelper?:return

        // Opens the first image of the bit. A bit without images, or a missing viewer, does
        // nothing.
        val image = bit.images.firstOrNull()?:return

        helper.open(view,image)
    }

    private fun confirmRemoveBit(bit: Bit) {
        showConfirmDialog(
            getString(2131887024), getString(2131887344)
        ) {
            removeBit(bit)
        }
    }

    /**
     * Drops the bit from the selection and removes every sprue bit that holds it or points to it.
     * Deletes and the collection save run in the background after the view is refreshed.
     */
    private fun removeBit(bit: Bit) {
        selectedBits.remove(bit.bitRef?:bit)

        val sprueBits = sprueCollection?.sprueBits?.filter{
            it.bit == bit || it.bit?.bitRef == bit
        } ?: emptyList()
        sprueCollection?.sprueBits?.removeAll(sprueBits.toSet())

        AppScope.launch {
            sprueBits.forEach { Storage.delete(it) }
            Storage.save(sprueCollection)
        }
        updateView(false)
    }

    private fun showImageMenu(view: View, image: Image) {
        val menuBuilder = ContextMenuBuilder(this)

        menuBuilder.add(getString(2131887109), 2131231049) { replaceImage(view, image) }
        menuBuilder.add(getString(2131887030), 2131231049) {
            pickImageSource(image)
        }

        if (!webMode && inlineAmounts) {
            menuBuilder.add(getString(2131886371), 2131231001) {
                confirmRemoveImage(image)
            }
        }

        menuBuilder.show(view,this)
    }

    /**
     * Edits from the viewer are written back only in inline mode outside web mode. Otherwise the
     * callback is cleared to null.
     */
    private fun replaceImage(view: View, image: Image) {
        imageViewerHelper?.imageViewer?.onImageEdited = (
            if (!webMode && inlineAmounts) { oImage: Image, eImage: Image -> swapImage(oImage, eImage) } else null
        )
        imageViewerHelper?.open(view, image)
    }

    private fun swapImage(image: Image, image2: Image) {
        // The edited image takes the old one's place.
        val pos = sprueCollection?.images?.indexOf(image)?:-1
        // An image no longer in the collection is ignored.
        if (pos<0) return
        sprueCollection?.images?.set(pos,image2)
        AppScope.launch { Storage.save(sprueCollection) }


        updateView(false)
    }

    // --- Image Replacement  ---
    /**
     * Lets the user pick an image that replaces [oldImage].
     */
    private fun pickImageSource(oldImage: Image) {
        val imageImporter = ImageImporter(ContextHelper.findActivity(this))
        imageImporter.pickSingleImage { image ->
            image?.let { onImageChosen(oldImage, it) }
        }
    }

    /**
     * Runs as a ProgressRunner task. It replaces the old image at the same index, points every
     * sprue bit on it to the new image, saves, and refreshes.
     */
    private fun onImageChosen(oldImage: Image, image: Image) {
        with(ProgressRunner) {
            launchTask {
                sprueCollection?.images?.let { images ->
                    val index = images.indexOf(oldImage)
                    if (index >= 0) images[index] = image
                }
                sprueCollection?.sprueBits?.forEach { if (it.image == oldImage) it.image = image }
                Storage.save(sprueCollection)
                updateView(false)
            }
        }
    }

    private fun confirmRemoveImage(image: Image) {
        showConfirmDialog(
            getString(2131886380), getString(2131887344)
        ) {
            removeImage(image)
        }
    }

    /**
     * Clears the current image and the photo view first, so updateView falls back to the first
     * remaining image. All sprue bits placed on the image are removed and deleted along with it.
     */
    private fun removeImage(image: Image) {
        this.currentImage = null
        binding.photoView.setImageDrawable(null)
        val sprueBits = sprueCollection?.sprueBits?.filter{ it.image == image } ?: emptyList()
        sprueCollection?.sprueBits?.removeAll (sprueBits.toSet())
        sprueCollection?.images?.remove(image)
        AppScope.launch {
            sprueBits.forEach { Storage.delete(it) }
            Storage.delete(image)
        }

        updateView(false)
    }

    companion object

}
