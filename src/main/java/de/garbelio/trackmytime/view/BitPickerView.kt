/*
 * Shows a list of needed bits under a header, with an optional photo, and reports which bits the
 * user chose to consume. bindData stores a working copy of the bits and counts the stock of each
 * bit across owned kits. It uses those counts to flag shortages and to bind each row. Row
 * callbacks change the shared bits list and the bitChecked map, and the confirm and cancel
 * handlers read both to build their result. onBind sets up theming, the close action and a scroll
 * listener that moves the header along with the list.
 */
package de.garbelio.trackmytime.view

import app.adapter.CategoryListAdapter
import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import app.cleanup.KitRepository
import app.cleanup.ThemeManager
import com.bumptech.glide.Glide
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.view.items.BaseBindingView
import app.dialogs.BitSelectionDialog
import style.ActionStyleBinder
import style.StyleDrawables
import app.ui.ContextHelper
import app.ui.ContextMenuBuilder
import util.ViewUtils
import app.databinding.DetailPageBinding

class BitPickerView(context: Context) : BaseBindingView<DetailPageBinding>(context, R.layout.view_bits_needed) {

    // 🔹 Flags
    // true → Checkbox aktiv und Entnahme erlaubt: nur aktivierte Bits verbrauchen
    private var consumeBits: Boolean
        get() = binding.enabledCheckBox.isChecked && withdraw
        set(value) {
            // The setter only writes the checkbox, so the getter still returns false while
            // withdraw is false, even after it is set to true.
            binding.enabledCheckBox.isChecked = value
        }
    var freeSelectMode: Boolean = false   // true → ad hoc editieren (+/-, Tags)
    var withdraw: Boolean = true
    var simpleDeleteMode: Boolean = false // true → Löschen-Icon
    // äußere Callbacks
    var onCancel: (() -> Unit)? = null
    /**
     * Only the sum of its values is used: bindData shows it as the count in the primary text, so
     * set it before calling bindData.
     */
    var assemblies: Map<Assembly, Int>? = null
    /**
     * Only its size is used: it is shown as the count in the subtitle.
     */
    var variants: Map<Assembly, Int>? = null
    var variantBits: Map<Bit, Int>? = null
    /**
     * The first list holds the bits to consume and is empty when consumeBits is false; the second
     * is the full current working list.
     */
    var onConfirm: ((List<Bit>, List<Bit>) -> Unit)? = null

    // 🔹 Callback wenn ein Bit gelöscht wird
    var onDelete: ((Bit) -> Unit)? = null

    var onAssembliesClicked: (() -> Unit)? = null
    var onVariantsClicked: (() -> Unit)? = null
    var onBitClicked: ((Bit) -> Unit)? = null

    /**
     * Rebuilt with every bit set to true on each bindData call; a bit missing from the map counts
     * as unchecked when the result is built.
     */
    private var bitChecked: MutableMap<Bit, Boolean>? = HashMap()
    /**
     * Working copy of the bits; deletions and dialog selections change this list, never the list
     * passed to bindData.
     */
    private var bits: MutableList<Bit> = mutableListOf()

    fun bindData(bits: List<Bit>, image: Image?, sourceKits: List<Kit>) {
        this.bits = bits.toMutableList()
        // Waits until the header has a measured height, then pads the top of the list by that
        // height so the first rows start below the header, plus 80dp of bottom padding.
        val observer = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.contentLayout.measuredHeight > 0) {
                    // ✅ Padding anwenden
                    binding.listView.setPadding(
                        0,
                        binding.contentLayout.measuredHeight, // Höhe des contentLayout als Padding oben
                        0,
                        ViewUtils.dpToPx(context, 80f).toInt()
                    )

                    // Nur einmal ausführen → Listener entfernen
                    binding.listView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            }
        }
        binding.enabledCheckBox.visibility = when(withdraw){
            true -> View.VISIBLE
            else -> View.GONE
        }
        binding.listView.viewTreeObserver.addOnGlobalLayoutListener(observer)
        binding.addButton.setOnClickListener {
            // Passes the list given to this call, not this.bits, so both the dialog's data and the
            // size check in its listener refer to the original list.
            openEditDialog(bits)
        }

        val repo = KitRepository
        val filteredKits = sourceKits.filter { it.isOwned }
        // Counts are keyed by reference bit, and only owned kits contribute to them.
        val bitCountMap = repo.countBitsByRef(filteredKits) // Map<Bit, Int>
        // ✅ Bits markieren, deren Bestand (über die Referenz) nicht ausreicht
        val missing = bits.associateWith { bit ->
            val ref = bit.bitRef ?: bit
            val availableAmount = bitCountMap[ref] ?: 0
            val neededAmount = bit.amount ?: 0
            availableAmount < neededAmount
        }
        // ✅ Initial alle Bits aktiv
        bitChecked = bits.associateWith { true }.toMutableMap()

        binding.primaryText.setOnClickListener { onAssembliesClicked?.invoke() }
        binding.subtitleText.setOnClickListener { onVariantsClicked?.invoke() }

        // Totals all assembly counts, so {A=2, B=3} gives 5; the same number also picks the plural
        // form.
        val user = assemblies?.values?.sum() ?: 0
        binding.primaryText.text =
            resources.getQuantityString(R.plurals.text_user_components, user, user)
        val variants = this.variants?.size ?: 0
        binding.subtitleText.text =
            resources.getQuantityString(R.plurals.text_user_variants, variants, variants)

        binding.confirmButton.setOnClickListener {
            if (!consumeBits) {
                onConfirm?.invoke(emptyList(), this.bits)
            } else {
                // Uses this.bits, the current list after edits and deletions.
                val enabledBits = this.bits.filter { bitChecked?.get(it) == true }
                onConfirm?.invoke(enabledBits, this.bits)
            }
        }
        // Cancel reports through onConfirm like confirm does, and also passes this.bits, the current
        // list after edits and deletions.
        binding.cancelButton.setOnClickListener {
            if (!consumeBits) {
                onConfirm?.invoke(emptyList(), this.bits)
            } else {
                val enabledBits = this.bits.filter { bitChecked?.get(it) == true }
                onConfirm?.invoke(enabledBits, this.bits)
            }
        }

        // The title is shown when at least one bit is short.
        binding.titleView.visibility =
            if (missing.containsValue(true)) VISIBLE else GONE

        val imageUri = image?.imageUri
        if (imageUri != null) {
            binding.photoView.visibility = View.VISIBLE
            val requestListener = Glide.with(context)
                .load(imageUri)
                .into(binding.photoView)

            if (requestListener == null) {
                // Kein Target erhalten → ImageView leeren
                binding.photoView.visibility = View.GONE
                binding.photoView.setImageDrawable(null)
            }
        } else {
            binding.photoView.visibility = View.GONE
            binding.photoView.setImageDrawable(null)
        }

        // The adapter is reused across calls, so only the binder and the items change; the binder
        // captures the kits and counts from this call.
        var adapter = binding.listView.adapter as? CategoryListAdapter<Bit, BitItemRowView>
        if (adapter == null) {
            adapter = CategoryListAdapter(this.bits, { createBitView() })
            binding.listView.adapter = adapter
        }
        adapter.setBinder { view, bit -> bindBitView(sourceKits, bitCountMap, view, bit) }
        adapter.setItems(this.bits)
    }

    override fun onBind() {
        super.onBind()
        ActionStyleBinder(binding.emptyLayout) { style ->
            applyTheme(style)
        }
        binding.closeButton.setOnClickListener { onCancelClick(it) }
        // When scrolling down, dy is positive: a translation of 0 with dy 30 becomes -30, and
        // scrolling back with dy -50 is clamped to 0.
        binding.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Kopfbereich beim Scrollen mitschieben, höchstens bis zur Ausgangslage
                binding.contentLayout.translationY = minOf(0f, binding.contentLayout.translationY - dy)
            }
        })
    }

    private fun createBitView(): BitItemRowView {
        return BitItemRowView(context)
    }

    private fun bindBitView(kits: List<Kit>, bitCountMap: Map<Bit, Int>, view: BitItemRowView, bit: Bit) {
        // The plus and minus handlers are set only in freeSelectMode; otherwise they are null.
        view.onAdd = if (freeSelectMode) { { b: Bit -> increaseAmount(view, b) } } else null
        view.onSub = if (freeSelectMode) { { b: Bit -> decreaseAmount(view, b) } } else null
        view.sourceKits = kits
        view.showToggle = withdraw
        view.amountHave = (bitCountMap[bit.bitRef ?: bit] ?: 0)
        // Defaults to 1 when amount is null, while the shortage check below treats a null amount
        // as 0.
        view.amountWithdraw = bit.amount ?: 1
        view.onImageClicked = { notifyBitClicked(bit, it) }
        // The delete handler is set only in simpleDeleteMode; otherwise it is null.
        view.onDeleteClicked = if (simpleDeleteMode) { { clicked: Bit -> onDeleteBit(bit, clicked) } } else null
        view.onImageLongClicked = { onBitLongClicked(bit, view, it)}
        view.onToggleChanged = { clicked, checked -> onToggleBit(bit, clicked, checked) }
        view.showMissing = (bitCountMap[bit.bitRef ?: bit] ?: 0) < (bit.amount ?: 0)
    }

    /* ---------- Freie Auswahl mit Tags & Editieren ---------- */
    private fun openEditDialog(data: List<Bit>) {
        val dialog = BitSelectionDialog()
        // Preselects the current working list.
        dialog.selectedBits.addAll(bits)
        dialog.showTags = freeSelectMode
        // Replaces the tags of each bit that has a reference with the tags of that reference
        // before the dialog shows them.
        data.forEach { bit ->
            bit.bitRef?.let { ref ->
                bit.tags.clear()
                bit.tags.addAll(ref.tags)
            }
        }
        dialog.setSelectionListener { sel ->
            bits = sel.toMutableList()
            val adapter = binding.listView.adapter as? CategoryListAdapter<Bit, BitItemRowView>
            adapter?.setItems(bits)
            // Cancel stays enabled only while the size of the selection differs from the size of
            // the original list, so a selection of the same size disables it.
            binding.cancelButton.isEnabled = bits.size != data.size
        }
        dialog.show(ContextHelper.getActivity(this), data)
    }

    /* --------------------------------------------------------------------- */

    // 🔹 Kontextmenü zum Löschen anzeigen
    private fun showDeleteConfirm(bit: Bit, view: BitItemRowView, pos: Int)  {
        val menu = ContextMenuBuilder(context)
            .addItem(resources.getString(R.string.btn_showmore), R.drawable.ic_delete) {
                deleteBit(bit, pos)
            }
        menu.show(view, ContextHelper.getActivity(this))
    }

    // ---------- Actions ----------
    private fun onCancelClick(v: View) {
        onCancel?.invoke()
    }

    /**
     * A null amount counts as 0, so the first press gives 1.
     */
    private fun increaseAmount(bitItemView: BitItemRowView, bit: Bit) {
        // Aktuelle Menge erhöhen
        bit.amount = (bit.amount ?: 0) + 1
        // UI aktualisieren
        bitItemView.amountWithdraw = bit.amount!!
    }

    /**
     * A null amount counts as 1, so one press gives 0; for example 2 goes to 1, then 0, then stays
     * at 0.
     */
    private fun decreaseAmount(bitItemView: BitItemRowView, bit: Bit) {
        // Aktuelle Menge reduzieren, niemals unter 0
        bit.amount = maxOf(0, (bit.amount ?: 1) - 1)
        // UI aktualisieren
        bitItemView.amountWithdraw = bit.amount!!
    }

    private fun onToggleBit(bit: Bit, view: Bit, checked: Boolean) {
        // Keyed by the bit bound to the row, not by the bit the row passes back.
        bitChecked?.put(bit, checked)
    }

    private fun onBitLongClicked(bit: Bit, view: BitItemRowView, it: Bit) {
        // The position is looked up at click time, so it reflects earlier removals.
        showDeleteConfirm(bit, view, bits.indexOf(bit))
    }

    private fun deleteBit(bit: Bit, pos: Int) {
        removeBitAt(bit, pos)
    }

    private fun onDeleteBit(bit: Bit, view: Bit) {
        val pos = bits.indexOf(bit)
        removeBitAt(bit, pos)
    }

    private fun notifyBitClicked(bit: Bit, view: Bit) {
        onBitClicked?.invoke(bit)
    }

    /**
     * Notifies the adapter at pos, removes the bit from the working list and then calls onDelete;
     * the bit's bitChecked entry is left in place.
     */
    private fun removeBitAt(bit: Bit, pos: Int) {
        binding.listView.adapter?.notifyItemRemoved(pos)
        bits.remove(bit)
        onDelete?.invoke(bit)
    }

    private fun applyTheme(style: ThemeManager.Style) {
        StyleDrawables.let { drawables ->
            binding.emptyLayout.background = drawables.createTopRoundedBackground()
            binding.footerLayout.background = drawables.createRoundedSurface()
        }
    }
}
