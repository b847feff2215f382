/*
 * Shows a recipe preview row with the recipe's name, a preview image loaded through Glide, and
 * three counters. bindRecipe walks every ingredient of every instruction step and counts distinct
 * product ids and distinct palette entry ids. It shows those two counts next to the number of
 * instructions. The main layout is both the styled surface and the foreground that moves while
 * dragging.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.recipes.Recipe
import de.garbelio.trackmytime.view.DraggableForeground
import style.ViewStyleBinder
import app.databinding.CountHintBinding2 as RecipeRowBinding
class RecipeItemView(context: Context) : BaseBindingView<RecipeRowBinding>(context, R.layout.item_recipe_preview), DraggableForeground {



    override fun getForegroundView(): View {
        return binding.mainLayout
    }

    override fun setDragging(dragging: Boolean) {
    }

    override fun onBind() {
        ViewStyleBinder(binding.mainLayout)
    }

    fun bindRecipe(item:Recipe) {
        binding.titleText.text = item.name ?: ""
        // A null name counts as empty, so it gets the sans serif typeface like any name of 15
        // characters or fewer; longer names get the condensed one.
        if ((item.name ?: "").length <= 15) {
            binding.titleText.setTypeface(TrackingItemView.sansSerifTypeface)
        } else {
            binding.titleText.setTypeface(TrackingItemView.condensedTypeface)
        }
        // With no preview URI the icon is cleared, so a recycled row does not keep the previous
        // recipe's image.
        val imageUri = item.preview?.imageUri
        if (imageUri != null) {
            Glide.with(binding.iconView).load(imageUri).into(binding.iconView)
        } else {
            Glide.with(binding.iconView).clear(binding.iconView)
            binding.iconView.setImageDrawable(null)
        }

        // Sets drop duplicates, so two ingredients that use the same product count once.
        val products = mutableSetOf<String>()

        val paints = mutableSetOf<String>()
        item.instructions.forEach { inst ->

            inst.ingredients.forEach { i ->
                val productUuid = i.color?.product?.uuid
                // A product id takes precedence: the palette entry id is counted only when the
                // ingredient's color has no product, and ingredients with neither are skipped.
                if (productUuid!=null) {
                    products.add(productUuid)
                } else {
                    val pentryId = i.color?.entry?.uuid
                    if (pentryId!=null) {
                        paints.add(pentryId)
                    }
                }
            }
        }
        // All three counters are made visible on every bind, even when a count is zero.
        binding.countHintOne.setCount(products.size)
        binding.countHintOne.visibility = View.VISIBLE

        binding.countHintTwo.setCount(paints.size)
        binding.countHintTwo.visibility = View.VISIBLE

        // The third counter counts instruction steps, including steps that have no ingredients.
        binding.hintView.setCount(item.instructions.size)
        binding.hintView.visibility = View.VISIBLE

    }
}
