/*
 * Edits the tags of one item, or of several items stepped through by index. `filterOne` shows the
 * current item's tags with delete icons, and `filterTwo` shows tags that can be added as checkable
 * chips. `stepTo` picks the item, rebuilds both lists and rebinds chip callbacks that capture
 * those lists, so they act on the item shown. Tags typed into `toggleOne` are added by
 * `addTypedTag`. `initListeners` must run after `tags`, `multiTags` and `availableTags` are set,
 * since it ends with `stepTo(0)`.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.databinding.PhotoFilterBinding
import app.ui.ThrottledCallback
import com.bumptech.glide.Glide
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.view.items.BaseBindingView
import kotlin.math.max
import kotlin.math.min

class EditTagsView(context: Context, attributeSet: AttributeSet): BaseBindingView<PhotoFilterBinding>(context, R.layout.view_edit_tags, attributeSet) {
    var availableTags: List<String>? = null
    private var index=0
    var previews: List<Image>? = null
    var onChanged: ((List<String>) -> Unit)?=null
    var onDone: (() -> Unit)? = null

    val tagsScroller
        get() = binding.filterOne.scrollView
    val availableTagsScroller
        get() = binding.filterTwo.scrollView
    val nameEdit: EditText
        get() = binding.toggleOne.getInput()

    /**
     * `stepTo` points this at the current entry of `multiTags`, so edits change that list in place
     * rather than a copy.
     */
    var tags: MutableList<String>? = null
    var multiTags: Array<MutableList<String>>? = null

    fun initListeners()
    {
        // Enter (IME_NULL) and Done both add the typed tag, throttled so one key press does not
        // add it twice.
        val throttledCallback = ThrottledCallback { actionId ->
            if ((actionId == EditorInfo.IME_NULL) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                addTypedTag()
            }
        }
        binding.toggleOne.setOnEditorActionListener { actionId ->
            throttledCallback.invokeThrottled(actionId)
        }

        binding.menuButton.setOnClickListener {
            addTypedTag()
        }

        binding.tertiaryButton.setOnClickListener {
            onDone?.invoke()
        }
        binding.secondaryButton.setOnClickListener {
            stepTo(1)
        }

        binding.primaryButton.setOnClickListener {
            stepTo(-1)
        }

        stepTo(0)
    }

    private fun stepTo(stepBy: Int) {
        // Same clamp as the buttons allow: with no `multiTags` the index stays 0.
        index = max(0, min(index + stepBy, (multiTags?.size?:1) - 1))
        val currentTags = multiTags?.getOrNull(index)?:tags
        // With neither a `multiTags` entry nor `tags`, nothing is rebound and the controls keep
        // their old state.
        if (currentTags==null) return
        tags = currentTags
        // Offered tags are the available ones the item lacks, plus tags of other items. Example:
        // available [a, b], current [a], another item [c] gives [b, c].
        val unusedTags=ArrayList(availableTags?: emptyList<String>())
        unusedTags.removeAll(currentTags)
        multiTags?.forEachIndexed { i, tags2 ->
            if (index!=i)
                tags2.forEach {
                    if (!currentTags.contains(it) && !unusedTags.contains(it))
                        unusedTags.add(it)
                }
        }

        if (unusedTags.size>1)
            unusedTags.sortWith(  TagNameComparator())

        // Deleting moves the tag back to the offered list unless it is already there. Assigning
        // `onDelete` also makes `FilterView` redraw its chips.
        binding.filterOne.onDelete = {tag ->
            currentTags.remove(tag)
            binding.filterOne.setChips(currentTags, emptyList())
            onChanged?.invoke(currentTags)
            if (!unusedTags.contains(tag))
            {
                unusedTags.add(tag)
                if (unusedTags.size>1)
                    unusedTags.sortWith(  TagNameComparatorB())

                binding.filterTwo.setChips(unusedTags, emptyList())
            }
        }
        binding.filterOne.checkable=false
        binding.menuButton.setOnClickListener {
            addTypedTag()
        }
        binding.filterOne.setChips(currentTags, emptyList())
        binding.filterTwo.checkable=true
        // Picking an offered chip moves it into the current tags, which are kept sorted, and
        // removes it from the offered list.
        binding.filterTwo.onSelectionChanged= {tag->
            if (!currentTags.contains(tag)) {
                currentTags.add(tag)
                if (currentTags.size>1)
                    currentTags.sortWith(  TagNameComparatorC())

                unusedTags.remove(tag)
                binding.filterOne.setChips(currentTags, emptyList())
                binding.filterTwo.setChips(unusedTags,emptyList())
                onChanged?.invoke(currentTags)
            }
        }
        binding.filterTwo.setChips(unusedTags, emptyList())

        updateControls()
    }

    /**
     * Empty input works as navigation: next item while the next button is visible, otherwise
     * `onDone`.
     */
    private fun addTypedTag() {
        val typedTag =binding.toggleOne.text.toString().trim()
        if (typedTag.isEmpty())
        {
            if (binding.secondaryButton.visibility!=View.VISIBLE)
                onDone?.invoke()
            else
            {
                stepTo(1)
            }
            return
        }
        // Duplicates are ignored. Without `tags`, the text is dropped, the field is cleared and
        // `onChanged` gets an empty list.
        tags?.let {
            if (!it.contains(typedTag))
                it.add(typedTag)
        }


        binding.filterOne.setChips(tags?: emptyList(), emptyList())
        onChanged?.invoke(tags ?: emptyList())
        binding.toggleOne.text = ""
    }

    private fun updateControls() {
        // Next shows only while a later item exists, and done only on the last item or when
        // `multiTags` is null.
        binding.secondaryButton.visibility=if(multiTags!=null&&index<multiTags!!.size-1) VISIBLE else GONE
        binding.primaryButton.visibility=if (multiTags==null) GONE else VISIBLE
        binding.primaryButton.isEnabled=index>0
        binding.tertiaryButton.visibility=if (multiTags==null||index==multiTags!!.size-1) VISIBLE else GONE
        binding.tertiaryButton.isEnabled=(multiTags==null||index==multiTags!!.size-1)
        // The button row is shown only when the current item has a preview URI; otherwise it is
        // hidden.
        if (previews?.getOrNull(index)?.imageUri?.let {
            binding.buttonRow.visibility=VISIBLE
            Glide.with(binding.photoView)
                .load(it)
                .into(binding.photoView)
        }!=null) return

        binding.buttonRow.visibility=View.GONE
    }

    /**
     * All three comparators use `String.compareTo` through `compareValues`, which is
     * case-sensitive and ordered by char code.
     */
    class TagNameComparator: Comparator<String> {
        override fun compare(a: String, b: String): Int = compareValues(a, b)
    }

    class TagNameComparatorB: Comparator<String> {
        override fun compare(a: String, b: String): Int = compareValues(a, b)
    }

    class TagNameComparatorC: Comparator<String> {
        override fun compare(a: String, b: String): Int = compareValues(a, b)
    }
}
