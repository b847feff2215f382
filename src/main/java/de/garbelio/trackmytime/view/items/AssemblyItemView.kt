/*
 * Renders one Assembly as a card: bindAssembly fills a gallery of preview images, shows counts for
 * bits, sub-assemblies and variants, and wires the buttons to the caller's callback properties.
 * Properties such as showTitle, showMissing, imageTint, amount2 and amountOverride are read only
 * during a bind, so they must be set before bind or bindAssembly runs. The bound assembly is kept
 * in currentAssembly, which lets setSelection recolour the card and reapply image tints without a
 * new bind.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import androidx.annotation.ColorInt
import app.adapter.Bindable
import app.cleanup.ThemeManager
import app.databinding.ItemAssemblyBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.bitz.Assembly
import app.gallery.ImageBucket
import style.ViewStyleBinder

class AssemblyItemView(context: Context) : BaseBindingView<ItemAssemblyBinding>(context, R.layout.item_assembly), Bindable<Any?>, Selectable {

    private var currentAssembly: Assembly? = null
    var showTitle = true
    var imageTint: Int? = null
    var showMissing = false

    var onBitsTapped: ((Assembly) -> Unit)? = null
    var onAssembliesTapped: ((Assembly) -> Unit)? = null
    var onVariantsTapped: ((Assembly) -> Unit)? = null
    var amount2 = 0
    var amountOverride: Int? = null
    var onAdd2: ((Assembly) -> Unit)? = null
    var onSub2: ((Assembly) -> Unit)? = null

    var maxWidth = -1

    private fun onBitsClick(assembly: Assembly, v: View) {
        onBitsTapped?.invoke(assembly)
    }

    private fun onAssembliesClick(assembly: Assembly, v: View) {
        onAssembliesTapped?.invoke(assembly)
    }

    private fun onVariantsClick(assembly: Assembly, v: View) {
        onVariantsTapped?.invoke(assembly)
    }

    /**
     * Rebinding after the callback re-reads amount2, amountOverride and the assembly's counts, so
     * whatever the callback changed shows at once.
     */
    private fun onAddClick(it: Assembly, v: View) {
        onAdd2?.invoke(it)
        bindAssembly(it)
    }

    private fun onSubClick(it: Assembly, v: View) {
        onSub2?.invoke(it)
        bindAssembly(it)
    }

    private fun setDefaultColourFilters(assembly: Assembly?) {
        // Missing mode also replaces the card background. Otherwise each gallery image gets a
        // MULTIPLY tint: a variant tints each image by its index, and anything else uses imageTint
        // or falls back to white, which leaves the image colours unchanged.
        if (showMissing) {
            setBackgroundColor(0xFFD00000.toInt())
            binding.gallery.imageViews.forEach { v ->
                v.setColorFilter(0xFFFFA0A0.toInt(), PorterDuff.Mode.MULTIPLY)
            }
        } else {
            binding.gallery.imageViews.forEachIndexed { index, v ->
                if (assembly?.isVariant == true) {
                    v.setColorFilter(assembly.getChildTint(index), PorterDuff.Mode.MULTIPLY)
                } else {
                    v.setColorFilter(imageTint ?: Color.WHITE, PorterDuff.Mode.MULTIPLY)
                }
            }
        }
    }

    @ColorInt private fun bitsBackgroundColor(style: ThemeManager.Style): Int {
        // The mask keeps the RGB channels and caps alpha at 0xC0, e.g. 0xFF123456 becomes
        // 0xC0123456; the three button panels share this rule.
        return style.background and 0xC0FFFFFF.toInt()
    }
    @ColorInt private fun assembliesBackgroundColor(style: ThemeManager.Style): Int {
        return style.background and 0xC0FFFFFF.toInt()
    }
    @ColorInt private fun variantsBackgroundColor(style: ThemeManager.Style): Int {
        return style.background and 0xC0FFFFFF.toInt()
    }
    @ColorInt private fun backgroundViewColor(style: ThemeManager.Style): Int {
        return style.primaryDark
    }


    override fun bind(item: Any?) {
        // A null or non-Assembly item makes the cast throw.
        bindAssembly(item as Assembly)
    }

    override fun onBind() {
        super.onBind()
        // The lambdas map a ThemeManager.Style to a colour: the three button panels get the masked
        // background and backgroundView gets primaryDark.
        ViewStyleBinder(binding.bitsBackground) { bitsBackgroundColor(it) }
        ViewStyleBinder(binding.assembliesBackground) { assembliesBackgroundColor(it) }
        ViewStyleBinder(binding.variantsBackground) { variantsBackgroundColor(it) }
        ViewStyleBinder(binding.backgroundView) { backgroundViewColor(it) }
    }

    fun bindAssembly(item: Assembly) {
        currentAssembly = item

        // Listeners are replaced on every bind and capture this item, so a reused view reports the
        // assembly it currently shows.
        binding.bitsButton.setOnClickListener { onBitsClick(item, it) }
        binding.assembliesButton.setOnClickListener { onAssembliesClick(item, it) }
        binding.variantsButton.setOnClickListener { onVariantsClick(item, it) }

        // amountOverride wins over the assembly's own amount, which defaults to 1; a count is
        // shown only when the result is not 1, e.g. 0 or 3 is shown and 1 is not.
        val amount = amountOverride ?: (item.amount ?: 1)
        val showAtLeastOneAmount = amount != 1
        val hideTitle = item.name.isNullOrEmpty()

        binding.titleGroup.visibility = if (showTitle) View.VISIBLE else View.GONE
        binding.builtIcon.visibility = if (item.isBuilt && showTitle) View.VISIBLE else View.GONE
        binding.gallery.missingButton.visibility = if (showMissing) View.VISIBLE else View.GONE
        binding.amountControls.visibility = if (onAdd2 != null) View.VISIBLE else View.GONE

        binding.addButton.setOnClickListener { onAddClick(item, it) }
        binding.subButton.setOnClickListener { onSubClick(item, it) }
        // This shows amount2, not the gallery amount computed above.
        binding.amountText.text = this.amount2.toString()

        // A nameless assembly keeps its gallery title while there is a count to show, but
        // showTitle false always hides it.
        binding.gallery.showTitle = showTitle && (!hideTitle || showAtLeastOneAmount)
        binding.gallery.inlineAmount = true
        binding.gallery.showAmount = showAtLeastOneAmount
        binding.gallery.visibility = View.VISIBLE
        binding.gallery.bindItem(ImageBucket(item.name ?: "", 0L)
            .also { bucket ->
                bucket.images.addAll(item.previewImages.filterNotNull())
                bucket.count = amount
            })
        setDefaultColourFilters(item)
        binding.bitsButton.visibility = if (item.bits.isEmpty()) View.GONE else View.VISIBLE
        // Only non-variant children count here: total assemblies minus variants, e.g. 5 total with
        // 2 variants shows 3.
        binding.assembliesButton.visibility = if (item.getTotalAssembliesCount() - item.getVariantsCount() == 0) View.GONE else View.VISIBLE
        binding.variantsButton.visibility = if (item.getVariantsCount() == 0) View.GONE else View.VISIBLE

        binding.bitsCountText.text = item.getAvailableBitCount().toString()
        binding.assembliesCountText.text = (item.getTotalAssembliesCount() - item.getVariantsCount()).toString()
        binding.variantsCountText.text = item.getVariantsCount().toString()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A positive maxWidth forces that exact width; the default -1 leaves the parent's width
        // spec untouched.
        super.onMeasure(
            if (maxWidth > 0)
                MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY)
            else widthMeasureSpec,
            heightMeasureSpec)
    }


    override fun setSelection(selected: Boolean) {
        val bg = if (selected) {
            // Without a current style, the selected background falls back to black and the
            // unselected one to white.
            ThemeManager.store.value?.primaryDark ?: Color.BLACK
        } else {
            ThemeManager.store.value?.background ?: Color.WHITE
        }
        setBackgroundColor(bg)
        // Selection shows the built icon even for an unbuilt assembly; deselecting restores the
        // bind-time rule.
        binding.builtIcon.visibility = if (selected || (currentAssembly?.isBuilt == true && showTitle)) View.VISIBLE else View.GONE

        // Missing mode overrides the selection background set just above.
        if (showMissing) {
            setBackgroundColor(0xFFD00000.toInt())
            binding.gallery.imageViews.forEach { v ->
                v.setColorFilter(0xFFFFA0A0.toInt(), PorterDuff.Mode.MULTIPLY)
            }
        } else {
            setDefaultColourFilters(currentAssembly)
        }
    }
}
