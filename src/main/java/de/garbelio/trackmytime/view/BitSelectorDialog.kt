/*
 * Lets the user pick how many of each bit or sub-assembly fill one block of an assembly template,
 * against a "selected / target" counter. bindBlock fills the header, counts the bits available
 * from owned kits and hands the bit list to refreshBits. If the block has sub-assemblies, it then
 * replaces that list with a grid of sub-assemblies. When the target is 1 outside free-select mode,
 * one tap sets the amount and fires onConfirm. Otherwise plus and minus buttons change amounts,
 * and free-select mode adds a tag filter whose include and exclude state persists across rebuilds.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.adapter.CategoryListAdapter
import app.cleanup.KitRepository
import app.cleanup.SubAssemblyExpander
import app.databinding.MainScreenBindingBase
import app.dialogs.ImagePickerSheet
import style.ActionStyleBinder
import style.StyleDrawables
import app.ui.ContextHelper
import app.ui.ImageZoomer
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.view.items.AssemblyItemView
import de.garbelio.trackmytime.view.items.BaseBindingView
import de.garbelio.trackmytime.view.items.BitItemView

/**
 * Filter state, tagsExpanded and bitsByUuid live on the instance, so each bindBlock or refreshBits
 * call reads what earlier calls and taps left behind.
 */
class BitSelectorDialog(context: Context) : BaseBindingView<MainScreenBindingBase>(context, R.layout.dlg_pick_bits) {

    /**
     * Called by the add button and directly by a single-pick tap, in which case no button press is
     * needed.
     */
    var onConfirm: (() -> Unit)? = null
    /**
     * Bits from every source kit grouped by uuid; empty until bindBlock sets it, and the tag
     * helpers return nothing for bits missing here.
     */
    private var bitsByUuid: Map<String, List<Bit>> = emptyMap()
    /**
     * Tags a bit must all carry to stay listed; the tap handlers keep a tag in at most one of this
     * list and excludedTags.
     */
    private val selectedTags = mutableListOf<String>()
    /**
     * Tags whose bits are hidden; these are still passed to the filter view so they can be cleared
     * again.
     */
    private val excludedTags = mutableListOf<String>()
    private var imageViewer: ImageZoomer? = null
    /**
     * Read throughout bindBlock and refreshBits, so it must be set before bindBlock is called.
     */
    var freeSelectMode = false
    var tagsExpanded = false



    /**
     * Applies styling, wires the add button to onConfirm and builds the image zoomer on the
     * overlay host.
     */
    override fun onBind() {
        super.onBind()

        ActionStyleBinder(binding.emptyState) {

            binding.emptyState.background = StyleDrawables.createTopRoundedBackground()
            binding.bottomBar.background = StyleDrawables.createRoundedSurface()

        }
        binding.addButton.setOnClickListener { onConfirmClicked(it) }
        val overlay = ContextHelper.get(this)
        imageViewer = ImageZoomer(overlay, binding.imageContainer, binding.expandedImageView)
    }

    /**
     * block supplies the result being filled and its template; root supplies the bit totals used
     * across the whole assembly.
     */
    fun bindBlock(block: SubAssemblyExpander, sourceKits: List<Kit>, root: SubAssemblyExpander
    ) {
        val result = block.result
        val template = block.template

        val bits = result.bits
        val subAssemblies = result.subAssemblies

        binding.counterText.text =
            result.name.orEmpty().ifEmpty{ context.getString(R.string.empty_active_category) }
        // Walks up parents for a breadcrumb. For example, "Arm" under "Body" under an unnamed root
        // gives "- > Body > Arm". The walk stops at the first parent that is not an Assembly.
        var fullPath = result.name.orEmpty().ifEmpty { "-" }
        var parent = result.parent
        while (parent != null) {
            val parentName = parent.name.orEmpty().ifEmpty { "-" }
            fullPath = "$parentName > $fullPath"
            parent = (parent as? Assembly)?.parent
        }
        binding.subtitleText.text = fullPath
        // A null template amount counts as 1. A target of 0 shows the matched colour from the
        // start.
        val target = template.amount ?: 1
        binding.titleText.text = "0 / $target"
        binding.titleText.setTextColor(
            if (freeSelectMode || target == 0) 0xFF00A000.toInt() else 0xFFA00000.toInt()
        )

        // Only kits with isOwned == true count, so a null flag is treated as not owned.
        val available = KitRepository.countBitsByRef(
            sourceKits.filter { it.isOwned == true },
        )
        binding.filterButton.isVisible = freeSelectMode && !tagsExpanded
        binding.menuButton.isVisible = freeSelectMode && tagsExpanded
        binding.statusText.isVisible = freeSelectMode
        binding.rootConstraint.isVisible = freeSelectMode && tagsExpanded
        binding.accentBar.isVisible = freeSelectMode
        // Must run before refreshBits, because tag lookups there read bitsByUuid.
        bitsByUuid = KitRepository.groupBitsByUuid(sourceKits)
        // Sets the bit list. If sub-assemblies exist, the code below replaces that list's layout
        // manager and adapter.
        refreshBits(bits, available,block,root)

        // ── SUB ASSEMBLY LIST ──────────────────────────────────────────────
        val assemblyList = subAssemblies.toList()
        if (assemblyList.isEmpty()) return

        // Keyed by template sub-assemblies and looked up through block.cache, which maps each
        // result sub-assembly to its entry.
        val subResults = template.subAssemblies.associateWith { it.getRequiredBitsForPaths(1) }
        val gridSpan = 2
        binding.itemList.layoutManager = GridLayoutManager(context, gridSpan)

        // Created first so the lambdas below can refresh it.
        val adapter = CategoryListAdapter(assemblyList) { createAssemblyItemView() }

        // showMissing becomes true when at least one required-bit path has every bit fitting. A
        // bit fits when the root's amount plus the single-pick need stays within the owned count,
        // e.g. 2 + 1 <= 3 passes. The section title follows whichever item was bound last.
        val updateMissing: (AssemblyItemView, Assembly) -> Unit = { view, item ->
            val sub = block.cache[item]!!
            val subReq = sub.allInvolvedBitAmounts
            val resultReq = root.result.allInvolvedBitAmounts
            val showImportance = subResults[sub]?.any { brs ->
                subReq.all {
                    val av = resultReq.find { cat -> cat.bitRef?.uuid == it.bitRef?.uuid }?.amount ?: 0
                    // need is only counted in single-pick mode; otherwise the check is the root's
                    // current amount alone.
                    val need = if (target == 1 && !freeSelectMode) brs[it.bitRef ?: it] ?: 0 else 0
                    av + need <= (available[it.bitRef ?: it] ?: 0)
                } == true
            } ?: false
            view.showMissing = showImportance
            binding.sectionTitle.isVisible = !freeSelectMode && showImportance
            view.selection = false

            }
        // A tap in single-pick mode completes the selection and confirms at once. Otherwise the
        // tapped item is set to 1 regardless of its previous amount.
        val update: (View, Assembly) ->  Unit = { view, item ->
            if (target == 1 && !freeSelectMode) {
                item.amount  = target
                (view as? AssemblyItemView)?.selection = true
                binding.titleText.text = "1 / 1"
                binding.titleText.setTextColor(0xFF00A000.toInt())
                onConfirm?.invoke()
            } else {
                item.amount  = 1
                val total = result.subAssemblies.sumOf { it.amount ?: 0 }
                binding.titleText.text = "$total / $target"
                binding.titleText.setTextColor(
                    if (freeSelectMode || total == target) 0xFF00A000.toInt() else 0xFFA00000.toInt()
                )
                // Rebinding every row refreshes amounts and missing flags, since one change alters
                // the total that the others are judged by.
                adapter.notifyDataSetChanged()
            }
        }

        adapter.onAmountUpdate = update
        adapter.onBindItem = { view, item ->
                val cv = view as AssemblyItemView
                cv.amount = item.amount ?: 0
                if (target != 1 || freeSelectMode) {
                    // Free-select has no cap. Otherwise the amount is capped so the total stays at
                    // target. For example, with target 4 and 3 used by others, a 0 becomes 1, and
                    // a further press leaves it at 1.
                    cv.onAdd = { _ ->

                        val newAmount: Int = if (freeSelectMode) {
                            ((item.amount ?: 0) + 1)
                        } else {
                            val usedByOthers = result.subAssemblies.sumOf { it.amount ?: 0 } - (item.amount ?: 0)
                            val maxAllowed = target - usedByOthers
                            minOf(maxAllowed, (item.amount ?: 0) + 1)
                        }
                        item.amount = newAmount
                        cv.amount = item.amount ?: 0
                        val total = result.subAssemblies.sumOf { it.amount ?: 0 }
                        binding.titleText.text = "$total / $target"
                        binding.titleText.setTextColor(
                            if (freeSelectMode || total == target) 0xFF00A000.toInt() else 0xFFA00000.toInt()
                        )
                        adapter.notifyDataSetChanged()
                    }
                } else cv.onAdd = null
                if (target != 1 || freeSelectMode) {
                    // Amounts never drop below zero.
                    cv.onSub = { _ ->
                        item.amount = maxOf(0, (item.amount ?: 0) - 1)
                        cv.amount = item.amount  ?: 0
                        val total = result.subAssemblies.sumOf { it.amount ?: 0 }
                        binding.titleText.text = "$total / $target"
                        binding.titleText.setTextColor(
                            if (freeSelectMode || total == target) 0xFF00A000.toInt() else 0xFFA00000.toInt()
                        )
                        adapter.notifyDataSetChanged()
                    }
                } else cv.onSub = null
                updateMissing(cv,item)
            }
        binding.itemList.adapter = adapter
    }

    /**
     * Registers the filter callbacks, then rebuilds the bit list. The tag callbacks call this
     * again with the same arguments, so every filter change builds a fresh adapter.
     */
    private fun refreshBits(bits: List<Bit>,available: Map<Bit, Int>,block: SubAssemblyExpander,root: SubAssemblyExpander) {

        // A tap clears a tag that is excluded or selected; otherwise it selects the tag.
        binding.filterView.setOnSelectionChanged { t ->
            if (!excludedTags.remove(t) && !selectedTags.remove(t)) {
                selectedTags.add(t)
            }
            refreshBits(bits,available,block,root)
        }
        // A long tap clears an exclusion; otherwise it excludes the tag and drops it from the
        // selection.
        binding.filterView.onLongTap = { t ->
            if (!excludedTags.remove(t)) {
                excludedTags.add(t)
                selectedTags.remove(t)
            }
            refreshBits(bits,available,block,root)
        }
        binding.filterButton.setOnClickListener { expandTags(it) }
        binding.menuButton.setOnClickListener { collapseTags(it) }


        val target = block.template.amount ?: 1;
        // Returns after the listeners are set, leaving the list as it was.
        if (bits.isEmpty()) return

        // Holds the same Bit objects, so totals below sum over every bit, including those hidden
        // by the filter.
        val fullList = ArrayList(bits)
        var filtered = fullList.filter {
            selectedTags.isEmpty() || getBitTags(it).containsAll(selectedTags)
        }

        if (freeSelectMode) {
            // If the selected tags match no bit, the selection is dropped and all bits come back.
            if (filtered.isEmpty()) {
                selectedTags.clear()
                filtered = ArrayList(fullList)
            }

            filtered = filtered.filter { bit ->
                getBitTags(bit).none { it in excludedTags }
            }

            // Excluded tags are merged back in so they remain visible and tappable; the list is
            // sorted alphabetically.
            val allTags = (filtered.flatMap { getBitTags(it) } + excludedTags)
                .distinct()
                .sortedWith(compareBy { it })
            val validTags = ArrayList(allTags)
            // Selected tags that no listed bit carries any more are removed.
            selectedTags.removeAll { !validTags.contains(it) }
            val kitTags = collectKitTags(fullList)
            // The sort is stable and false orders first, so kit tags lead and each group keeps
            // alphabetical order.
            if (validTags.size > 1) validTags.sortWith(
                compareBy { !kitTags.contains(it) }
            )
            binding.filterView.updateTags(validTags, selectedTags, excludedTags, kitTags)
        }

        // Outside free-select the filter is ignored and all bits are listed.
        val adapterList = if (freeSelectMode) filtered else fullList

        // Three columns when there are more than four bits, otherwise two.
        binding.itemList.layoutManager = GridLayoutManager(context, if (fullList.size > 4) 3 else 2)
        val adapter = CategoryListAdapter(adapterList) { createBitItemView() }

        // For example, 2 used across the root, 1 assigned here and 0 addable makes 3. Against 2
        // available, the bit is flagged missing.
        val updateMissing: (BitItemView, Bit) -> Unit = { view, bit ->
            // Amount of this bit the template itself asks for
            val requiredByTemplate = block.template.bits.associate { (it.bitRef ?: it) to it.amount }

            // Count how many this bit is already needed by other sub-assemblies
            val usedBySubAssemblies = root.result.allInvolvedBitAmounts
                .firstOrNull{it.bitRef?.uuid == (bit.bitRef ?: bit).uuid}?.amount ?: 0

            // Count how many of this specific bit can still be added
            val canAddOfThisBit = if (target == 1 && !freeSelectMode)
                (requiredByTemplate[bit.bitRef ?: bit] ?: 0) else 0

            // Total needed for this bit = assigned + addable + used by others
            val totalNeeded = usedBySubAssemblies + (bit.amount ?: 0) + canAddOfThisBit
            val available = available[bit.bitRef ?: bit] ?: 0
            val missing = totalNeeded > available
            binding.sectionTitle.isVisible = !freeSelectMode && missing
            view.showMissing = missing
            view.selection = false
        }

        adapter.onAmountUpdate = { view, item ->
                if (target == 1 && !freeSelectMode) {
                    val template = block.template
                    // In single-pick mode the amount comes from the template's matching bit, or 1
                    // if none is found.
                    val bit = template.findBit(item)
                    item.amount = bit?.amount ?: 1
                    (view as? BitItemView)?.selection = true
                    binding.titleText.text = "1 / 1"
                    binding.titleText.setTextColor(0xFF00A000.toInt())
                    onConfirm?.invoke()
                } else {
                    // This sets the item so that the total across all bits reaches the target
                    // exactly. Example: target 5 with 3 assigned to other bits gives item.amount = 5 - 3
                    // = 2. It is capped at zero.
                    val currentTotal = fullList.sumOf { it.amount ?: 0 } - (item.amount ?: 0)
                    val newAmount = maxOf(0, target - currentTotal)

                    item.amount = newAmount

                    // Rebinds the row so its display matches the new amount.
                    if (view is BitItemView) {
                        view.amount = item.amount ?: 0
                        view.bindItem(item)
                    }

                    val total = fullList.sumOf { it.amount ?: 0 }
                    binding.titleText.text = "$total / $target"
                    binding.titleText.setTextColor(
                        if (freeSelectMode || total == target) 0xFF00A000.toInt() else 0xFFA00000.toInt()
                    )
                    // The cast holds because the adapter's factory only creates BitItemView rows.
                    updateMissing(view as BitItemView, item)
                }
            }
        // Rows that are not BitItemView are ignored.
        adapter.onImageClick = onImageClick@{ view, item ->
                val v = view as? BitItemView ?: return@onImageClick
                showImages(item,v)
            }
        adapter.onBindItem = { view, item ->
                val cv = view as BitItemView
                cv.amount = item.amount ?: 0
                if (target != 1 || freeSelectMode) {
                    cv.onAdd = { _ ->
                        val newAmount: Int = if (freeSelectMode) {
                            ((item.amount ?: 0) + 1)
                        } else {
                            // The cap is floored at zero. With target 5 and 6 used by others, the
                            // amount becomes 0 rather than growing.
                            val usedByOthers = fullList.sumOf { it.amount ?: 0 } - (item.amount ?: 0)
                            val maxAllowed = maxOf(0, target - usedByOthers)
                            minOf(maxAllowed, (item.amount ?: 0) + 1)
                        }
                        item.amount = newAmount
                        cv.amount = item.amount ?: 0
                        val total = fullList.sumOf { it.amount ?: 0 }
                        binding.titleText.text = "$total / $target"
                        binding.titleText.setTextColor(
                            if (freeSelectMode || total == target) 0xFF00A000.toInt() else 0xFFA00000.toInt()
                        )
                        updateMissing(cv, item)
                    }
                } else cv.onAdd = null
                if (target != 1 || freeSelectMode) {
                    // Amounts never drop below zero; the missing flag is recomputed after each
                    // change.
                    cv.onSub = { _ ->

                        item.amount = maxOf(0, (item.amount ?: 0) - 1)
                        cv.amount = item.amount ?: 0
                        val total = fullList.sumOf { it.amount ?: 0 }
                        binding.titleText.text = "$total / $target"
                        binding.titleText.setTextColor(
                            if (freeSelectMode || total == target) 0xFF00A000.toInt() else 0xFFA00000.toInt()
                        )
                        updateMissing(cv, item)
                    }
                } else cv.onSub = null
                updateMissing(cv, item)

            }
        binding.itemList.adapter = adapter

    }
    /**
     * Own images and the referenced bit's images are combined. More than one opens the picker
     * sheet, exactly one opens the zoomer on the row's image, and none does nothing.
     */
    private fun showImages(bit: Bit, view: BitItemView) {
        val count = bit.images.size + (bit.bitRef?.images?.size ?: 0)
        if (count > 1) {
            val picker = ImagePickerSheet()
            val host = ContextHelper.get(this)
            picker.show(host, ArrayList(bit.images + (bit.bitRef?.images ?: emptyList())), null)
        }else imageViewer?.open(view.imageView,(bit.images + (bit.bitRef?.images ?: emptyList())).firstOrNull()?:return )

    }

    /**
     * Mirrors the visibility rules in bindBlock for the collapsed state.
     */
    private fun collapseTags(view: View) {
        tagsExpanded = false
        binding.menuButton.isVisible = false
        binding.filterButton.isVisible = true
        binding.rootConstraint.isVisible = false
    }

    /**
     * Shows the tag panel and swaps the filter button for the menu button.
     */
    private fun expandTags(view: View) {
        tagsExpanded = true
        binding.filterButton.isVisible = false
        binding.menuButton.isVisible = true
        binding.rootConstraint.isVisible = true
    }

    /**
     * Combines kit tags, the bit's own tags and its reference's tags; duplicates may remain, which
     * containsAll tolerates.
     */
    private fun getBitTags(bit: Bit): List<String> = getKitTags(bit) + bit.tags + (bit.bitRef?.tags ?: emptyList())

    /**
     * Only bits with a bitRef get kit tags. Kits come from both bitRef.kit and kit of every bit
     * sharing the uuid. distinct applies only to the appended bitRef tags.
     */
    private fun getKitTags(bit: Bit): List<String> {
        val uuid = bit.bitRef?.uuid ?: return emptyList()
        val group = bitsByUuid[uuid] ?: return emptyList()
        val kits = group.mapNotNull { it.bitRef?.kit }.plus(group.mapNotNull { it.kit }).distinct()
        return kits.flatMap { it.tags } + group.flatMap { it.bitRef?.tags ?: emptyList()}.distinct()
    }

    /**
     * Gathers only kit tags, not bit tags, across the given bits, without repeats; used to rank
     * tags in the filter.
     */
    private fun collectKitTags(bits: List<Bit>): List<String> {
        val tags = mutableListOf<String>()
        bits.forEach { bit ->
            val uuid = bit.bitRef?.uuid ?: return@forEach
            val kits = bitsByUuid[uuid]?.mapNotNull { it.bitRef?.kit }
                .orEmpty()
                .plus(bitsByUuid[uuid]?.mapNotNull { it.kit }.orEmpty())
                .distinct()
            tags.addAll(kits.flatMap { it.tags })
        }
        return tags.distinct()
    }

    /**
     * True when the zoomer's handleBack reports true; false when no zoomer exists yet.
     */
    fun isImageExpanded(): Boolean {
        return imageViewer?.handleBack() == true
    }

    private fun createAssemblyItemView(): AssemblyItemView {
        return AssemblyItemView(context)
    }

    private fun createBitItemView(): BitItemView {
        return BitItemView(context)
    }

    /**
     * The add button only fires onConfirm; amounts already live on the items themselves.
     */
    private fun onConfirmClicked(view: View) {
        onConfirm?.invoke()
    }
}
