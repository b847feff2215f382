/*
 * Extras from the intent decide the source: loadData either builds the all-bits list from
 * KitRepository or assigns kit through loadKitCoroutine, both on the IO dispatcher. refreshView
 * then turns the container's bits into the sorted bitList that bitsView shows. A tap either
 * toggles a bit in the selection or opens BitActivity. The popup menu switches selection mode,
 * deletes the selected bits, or shrinks images. selecting and selectedBits are the shared state
 * that refreshView reads on every redraw.
 */
package de.garbelio.trackmytime.app

import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import app.cleanup.KitRepository
import app.databinding.BitsDrawerBinding
import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Classifiable
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.view.ToolbarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The bits of a kit, of one of its assemblies (parentAssemblyId), or with kitId "" all owned bits:
 * searched and filtered by tags in the bits view, opened one by one, deleted together after
 * selecting them, and their local images scaled down.
 */
class BitsActivity : BaseActivity<BitsDrawerBinding>(R.layout.activity_bits) {

    /**
     * Null makes loadData finish the screen at once, while an empty string selects the all-bits
     * list, on which the editing menu entries are hidden.
     */
    var kitId: String? = null
    var kitName: String = ""
    var parentAssemblyId: String? = null
    /**
     * True hides the editing menu entries, and the value is passed on to BitActivity.
     */
    var isWeb = false

    var kit: Kit? = null
    var assembly: Assembly? = null
    /**
     * With kitId empty it is filled once in loadData; otherwise refreshView rebuilds it from the
     * container on every call.
     */
    var bitList: ArrayList<Bit>? = null

    /** The assembly whose bits are shown, else the kit. */
    val container: Classifiable?
        get() = assembly ?: kit

    /**
     * The same list object is handed to bitsView as its selection, so toggled bits show on the
     * next refreshView.
     */
    private val selectedBits = ArrayList<Bit>()
    private var selecting = false

    override fun readIntentExtras() {
        super.readIntentExtras()
        kitId = intent.getStringExtra("kitId")
        kitName = intent.getStringExtra("kitName") ?: ""
        parentAssemblyId = intent.getStringExtra("parentAssemblyId")
        isWeb = intent.getBooleanExtra("web", false)
    }

    override fun initViews() {
        super.initViews()
        ToolbarView.create(this, binding.drawerLayout).findView<TextView>(R.id.title)?.text =
            kitName.ifEmpty { getString(R.string.bits) }
        setupNavLists(binding.navList.navDocList, binding.navList.navColorList, binding.navList.navMiscList)
        binding.bitsView.title = getString(R.string.bits)
        binding.bitsView.onItemClicked = { onBitTapped(it as Bit) }
        binding.menuButton.setOnClickListener { showBitsMenu(it) }
    }

    override fun getDrawerLayout(): DrawerLayout = binding.drawerLayout

    override fun loadData() {
        if (kitId == null) {
            finish()
            return
        }
        // The overlay is not blocking, so touches still reach the screen while the data loads.
        showLoading()
        launch {
            withContext(Dispatchers.IO) {
                if (kitId == "") {
                    // All bits: the owned kits' bits, one per referenced bit with the amounts summed.
                    bitList = ArrayList(KitRepository.toTransientBits())
                } else {
                    kit = loadKitCoroutine(this@BitsActivity)
                }
            }
            // This runs on the main scope again after withContext returns, so the views can be
            // touched here.
            refreshView()
            hideLoading()
        }
    }

    override fun refresh() = refreshView()

    fun refreshView() {
        // Sorted with BitNameComparator, and the view is left unchanged when neither assembly nor
        // kit is set. With kitId empty, the list from loadData is kept as it is.
        if (kitId != "") bitList = ArrayList((assembly?.bits ?: kit?.bits ?: return).sortedWith(BitNameComparator()))
        binding.bitsView.selection = if (selecting) selectedBits else null
        binding.bitsView.applyItems(bitList ?: emptyList())
    }

    fun clearSelection() {
        selectedBits.clear()
        selecting = false
        refreshView()
    }

    private fun onBitTapped(bit: Bit) {
        if (selecting) {
            // remove returns false for a bit that was not selected, so each tap toggles it in or
            // out.
            if (!selectedBits.remove(bit)) selectedBits.add(bit)
            return
        }
        // The all-bits list holds transient sums; their referenced bit is the stored one.
        val shown = if (bit.isTransient) bit.bitRef ?: return else bit
        val intent = Intent(this, BitActivity::class.java)
        intent.putExtra("itemId", shown.uuid)
        intent.putExtra("web", isWeb)
        startActivity(intent)
    }

    private fun showBitsMenu(anchor: View) {
        val menu = PopupMenu(this, anchor)
        // Select and resize appear only for a stored kit or assembly outside web mode. Delete and
        // done appear only while selecting, e.g. a kit in selection mode shows entries 2, 3 and 4.
        val editable = !isWeb && kitId != ""
        if (editable && !selecting) menu.menu.add(0, 1, 0, R.string.bits_select)
        if (selecting) menu.menu.add(0, 2, 0, R.string.bits_delete_selected)
        if (selecting) menu.menu.add(0, 3, 0, R.string.bits_select_done)
        if (editable) menu.menu.add(0, 4, 0, R.string.bits_resize_images)
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                1 -> { selecting = true; refreshView() }
                2 -> confirmDeleteSelected()
                3 -> clearSelection()
                4 -> resizeImages(RESIZE_DPI)
            }
            true
        }
        menu.show()
    }

    private fun confirmDeleteSelected() {
        // An empty selection opens no dialog.
        if (selectedBits.isEmpty()) return
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.bits_delete_question, selectedBits.size))
            .setPositiveButton(R.string.delete) { _, _ -> deleteSelected() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun deleteSelected() {
        val owner: Classifiable = assembly ?: kit ?: return
        // This is a copy, because clearSelection empties selectedBits before the coroutine uses
        // the list.
        val removed = ArrayList(selectedBits)
        (assembly?.bits ?: kit?.bits)?.removeAll(removed)
        clearSelection()
        launch {
            withContext(Dispatchers.IO) {
                // The removed bits are deleted, then the owner is stored with its shortened bit
                // list.
                RealmStorage.instance.deleteAll(removed)
                RealmStorage.instance.store(owner)
            }
        }
    }

    /** Scales every local image of the shown bits down so that its shorter side is requestDpi. */
    private fun resizeImages(requestDpi: Int) {
        // The blocking overlay takes every touch until the resize ends.
        showLoading(blocking = true)
        launch {
            val processed = ArrayList<Image>()
            withContext(Dispatchers.IO) {
                // processed is filled by resizeImage and then handed to clearGlideCacheTask.
                bitList?.flatMap { it.images }?.forEach { resizeImage(this@BitsActivity, requestDpi, processed, it) }
                // The shrunk files keep their names, so Glide's cached copies must go.
                clearGlideCacheTask(this@BitsActivity, processed)
            }
            hideLoading()
            refreshView()
        }
    }

    companion object {
        /**
         * The size passed as requestDpi by the menu's resize entry.
         */
        private const val RESIZE_DPI = 1024

        /**
         * These forward to the given activity's refreshView and bitList.
         */
        fun refreshView(activity: BitsActivity) = activity.refreshView()

        fun getBitList(activity: BitsActivity): List<Bit>? = activity.bitList
    }
}
