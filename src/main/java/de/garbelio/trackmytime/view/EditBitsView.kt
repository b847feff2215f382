/*
 * A form that edits a name, part number and amount for one item, or steps through several items
 * held in the parallel arrays `names`, `partNrs` and `amounts`. Callers set these properties
 * before calling `bind()`, which reads them once and wires the buttons. Each button runs `moveBy`,
 * which writes the fields back into the arrays at `index`, reports them through `onConfirm`, moves
 * `index` and reloads the fields. `refreshState` then picks the visible buttons and the preview
 * image.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.databinding.PhotoViewerBaseBinding
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.view.items.BaseBindingView
import kotlin.math.max
import kotlin.math.min

class EditBitsView(context: Context, attributeSet: AttributeSet): BaseBindingView<PhotoViewerBaseBinding>(
    context, R.layout.view_edit_bits, attributeSet) {

    /**
     * Arguments are name, part number, clamped amount, the index being left and the step: 0 for
     * close, 1 for next, -1 for previous.
     */
    var onConfirm: ((String, String, Int?, Int, Int) -> Unit)? =null

    var image: Image? = null

    var name:String = ""
    var partNr:String=""
    var amount: Int? =null

    private var index=0
    var names:Array<String>? = null
    var partNrs: Array<String>?= null
    var amounts: Array<Int?>? = null
    var previews: List<Image>? = null
    val currentBit: Image? get() = previews?.let{ it[index] }
    val previewView: PhotoView
        get() = binding.preview

    fun bind()
    {
        refreshState()

        binding.secondToggle.text = name
        binding.secondToggle.requestFocus()
        binding.secondToggle.getInput().setSelection(name.length)

        binding.thirdToggle.text = partNr

        binding.firstToggle.text = amount.toString()

        binding.closeButton.setOnClickListener {
            moveBy(0)
        }

        binding.secondButton.setOnClickListener {
            moveBy(1)
        }

        binding.firstButton.setOnClickListener {
            moveBy(-1)
        }
    }

    /**
     * The step is applied only after saving and reporting, so `onConfirm` always gets the index of
     * the item that was just edited.
     */
    private fun moveBy(stepBy: Int) {
        val name=binding.secondToggle.text.toString().trim()
        val partNr=binding.thirdToggle.text.toString().trim()
        // Blank or non-numeric text gives null, and null is stored and reported unchanged.
        val amount=binding.firstToggle.text.toString().trim().toIntOrNull()
        names?.set(index,name)
        partNrs?.set(index,partNr)
        // Negative input is clamped, so -3 is stored as 0.
        val validAmount = amount?.let{ max(0,it) }
        amounts?.set(index,validAmount)

        onConfirm?.invoke(name, partNr, validAmount, index, stepBy)

        // Clamps to the array bounds: with 3 names at index 2, a step of 1 gives min(3, 2) = 2.
        // Without `names` the size counts as 1, so the index stays 0.
        index = max(0, min(index + stepBy, (names?.size ?: 1) - 1))
        // Arrays that are null or too short fall back to the values just saved.
        binding.secondToggle.text = names?.getOrNull(index)?:name
        binding.thirdToggle.text = partNrs?.getOrNull(index)?:partNr
        binding.firstToggle.text = amounts?.takeIf { index < it.size }?.let { it[index].toString() } ?: validAmount.toString()
        binding.secondToggle.getInput().requestFocus()
        binding.secondToggle.getInput().setSelection(binding.secondToggle.text?.length?:0)

        refreshState()
    }

    private fun refreshState() {
        // Next shows only while a later item exists, and close only on the last item or when
        // `names` is null, so confirming is only possible at the end.
        binding.secondButton.visibility=if(names!=null && index<(names?.size?:-1)-1) VISIBLE else GONE
        binding.firstButton.visibility=if (names==null) GONE else VISIBLE
        binding.firstButton.isEnabled=index>0
        binding.closeButton.visibility=if (names==null||index==(names?.size?:-1)-1) VISIBLE else GONE
        binding.closeButton.isEnabled=(names==null||index==(names?.size?:-1)-1)
        // A per-item preview wins: the Glide target is non-null once loading starts, so the method
        // returns before the fallback.
        if (previews?.getOrNull(index)?.imageUri?.let {
                binding.preview.visibility=VISIBLE
                Glide.with(binding.preview)
                .load(it)
                .into(binding.preview)
            }!=null) return

        image?.imageUri?.let {
            binding.preview.visibility=VISIBLE
            Glide.with(binding.preview)
            .load(it)
            .into(binding.preview)
        }?:run{
            // INVISIBLE rather than GONE keeps the preview's space in the layout.
            binding.preview.visibility=View.INVISIBLE
        }

    }
}
