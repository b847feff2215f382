/*
 * Shows a grid of assemblies and single bits for picking. showAssemblies wraps each bit in a
 * one-bit Assembly so both kinds share one adapter and AssemblyItemView. Taps are routed back by
 * checking whether an item is a key of the assemblies map. Counts in bitsHave, looked up by a
 * bit's bitRef when it has one, decide whether each tile is marked as missing. The title and
 * onBack are read when showAssemblies runs, so set them before calling it.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import adapters.ItemListAdapter as CategoryListAdapter
import app.databinding.ListBinding

import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.view.items.AssemblyItemView
import de.garbelio.trackmytime.view.items.BaseBindingView

import style.ActionStyleBinder
import style.StyleDrawables

class AssemblyListView(context: Context) : BaseBindingView<ListBinding>(context, R.layout.dlg_pick_assemblies) {
    var title: String? = null
    var onBack: (() -> Unit)? = null
    var onAssemblyTapped: ((Assembly) -> Unit)? = null
    var onBitTapped: ((Bit) -> Unit)? = null
    var onAssemblyLongTapped: ((View, Assembly) -> Unit)? = null

    override fun onBind() {
        super.onBind()
        ActionStyleBinder(binding.contentLayout) {
            binding.contentLayout.background = StyleDrawables.createTopRoundedBackground()
            binding.headerLayout.background = StyleDrawables.createRoundedSurface()
        }
    }

    fun showAssemblies(assemblies: Map<Assembly, Int>, bits: Map<Bit, Int>, bitsHave: Map<Bit, Int>) {
        if(title != null)
            binding.titleText.text = title
        // INVISIBLE rather than GONE, so the header keeps the button's space when there is no back
        // handler.
        binding.backButton.visibility = if(onBack != null) View.VISIBLE else View.INVISIBLE
        binding.backButton.setOnClickListener { onBack?.invoke() }

        val assemblyList: List<Assembly> = assemblies.keys.toMutableList()
        // Each wrapper takes its name and images from the referenced bit, falling back to the
        // entry's own name and then to an empty string. It holds the entry's own bit, not the
        // reference, so later lookups in bits still match.
        val bitAssemblies = bits.map { entry ->
            val bit = (entry.key.bitRef ?: entry.key)
            val assemblyName = bit.name.takeUnless { it.isNullOrEmpty() } ?: entry.key.name ?: ""
            val assembly = Assembly(assemblyName)
            assembly.propagation=false
            assembly.bits.add(entry.key)
            assembly.amount = entry.value
            assembly.images.addAll(bit.displayImages)
            assembly
        }

        // Real assemblies come first, in the map's iteration order, then the bit wrappers.
        val items = (assemblyList + bitAssemblies)
        // One column for zero or one item, two otherwise.
        binding.recyclerList.layoutManager = GridLayoutManager(context, if(items.size < 2) 1 else 2)
        binding.recyclerList.adapter = CategoryListAdapter(items, { AssemblyItemView(context) }).apply {
            // Wrappers are not keys of assemblies, so they take the bit branch and hand back their
            // single bit.
            setOnItemClicked { view, item ->
                if(assemblies.containsKey(item))
                    onAssemblyTapped?.invoke(item)
                else
                    onBitTapped?.invoke(item.bits.first())
            }
            // Long presses on bit wrappers are ignored.
            setOnItemLongClicked { view, item ->
                if(assemblies.containsKey(item))
                    onAssemblyLongTapped?.invoke(view, item)
            }
            setOnBindItem { view, item ->
                (view as AssemblyItemView).apply {
                    if(assemblies.containsKey(item)) {
                        amountOverride = assemblies[item]
                        // A real assembly is missing when any involved bit needs more than is
                        // owned, and a null amount counts as 0 needed. For example, a bit needing
                        // 5 with 3 owned marks the tile.
                        showMissing = (item.getAllInvolvedBits().any { bit ->
                            val neededBits = (bit.amount ?: 0)
                            neededBits > (bitsHave[bit.bitRef ?:bit] ?: 0) })
                    } else {
                        val bit = item.bits.first()
                        val neededBits = (bits[bit] ?: 0)
                        val ownedBits = (bitsHave[bit.bitRef ?: bit] ?: 0)

                        // Missing here only counts the case where the owned count is below the
                        // needed count.
                        showMissing = neededBits > ownedBits
                    }
                    setSelection(false)
                }
            }
        }
    }
}
