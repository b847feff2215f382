/*
 * Renders one Bit as a list row: a child item view shows the bit, and a text shows the held count
 * against the required count, colored by whether the kits in sourceKits together hold enough.
 * bindBit reads the callbacks and settings once, so callers set them first; later, setting
 * amountWithdraw refreshes the count and text without rebinding.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import app.adapter.Bindable
import app.databinding.BitItemBindingBase
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.view.items.BaseBindingView

class BitItemRowView(context: Context) : BaseBindingView<BitItemBindingBase>(context, R.layout.item_bit_list), Bindable<Any> {

    private var bit: Bit?
    var showMissing: Boolean = false
    var onToggleChanged: ((Bit, Boolean) -> Unit)? = null
    var onImageClicked: ((Bit) -> Unit)? = null
    var onImageLongClicked: ((Bit) -> Unit)? = null
    var onDeleteClicked: ((Bit) -> Unit)? = null
    var onAdd: ((Bit) -> Unit)? = null
    var onSub: ((Bit) -> Unit)? = null

    /**
     * Only bindBit and the amountWithdraw setter read this, so assigning it alone does not refresh
     * the text.
     */
    var amountHave: Int = 0
    var amountWithdraw: Int = 0
        set(value) {
            field = value
            binding.bitItemView.amount2 = value
            binding.valueText.text = "$amountHave / ${bit?.amount ?: 1}"
        }
    var sourceKits: List<Kit> = emptyList()
    var showToggle: Boolean = true

    init {
        bit = null
    }

    override fun bind(data: Any) {
        bindBit(data as Bit)
    }

    fun bindBit(bit: Bit) {
        this.bit = bit
        binding.bitItemView.showMissing = showMissing
        binding.bitItemView.onAdd2 = onAdd
        binding.bitItemView.onSub2 = onSub
        binding.bitItemView.bindItem(bit)
        binding.bitItemView.setSelection(false)
        val sources = sourceKits.filter { it.findBit(bit) != null }
        // Sums the bit's amount across every kit that contains it, with a null amount counting as
        // 0; kits holding 2 and 3 give 5, which against a required 4 selects the first text color
        // below.
        val availableAmount = sources.sumOf { it.findBit(bit)?.amount ?: 0 }
        binding.bitItemView.setOnClickListener { onImageClicked?.invoke(bit) }
        binding.actionButton.visibility = if (onDeleteClicked != null) VISIBLE else GONE
        binding.actionButton.setOnClickListener { onDeleteClicked?.invoke(bit) }
        onImageLongClicked?.also {
            binding.bitItemView.setOnLongClickListener { _ ->
                it.invoke(bit)
                true
            }
        }
        // A bit without an amount counts as needing 1, the same default the amountWithdraw setter
        // uses.
        val requiredAmount = bit.amount ?: 1
        binding.containerLayout.visibility = if (showToggle) VISIBLE else GONE
        binding.switchView.setOnCheckedChangeListener { _, isChecked ->
            onToggleChanged?.invoke(bit, isChecked)
        }
        binding.valueText.text = "$amountHave / $requiredAmount"
        binding.bitItemView.amount2 = amountWithdraw
        binding.valueText.setTextColor(if (availableAmount >= requiredAmount) 0xFF00A000.toInt() else 0xFFA00000.toInt())
    }
}
