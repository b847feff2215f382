/*
 * Renders a recipe category as a card with up to four preview image slots, taken from the first
 * four recipes. Each image is loaded with Glide at a size derived from one width shared by every
 * instance. Slots and dividers are shown or hidden by recipe count. The card's weight sum switches
 * between two columns and one, depending on whether the second recipe has an image. onBind styles
 * the dividers and card background, while bindRecipes sets the caption, the images and click
 * handlers that report the category name.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.recipes.Recipe
import listeners.AnyItemClickListener as ItemClickListener
import style.ViewStyleBinder
import app.databinding.CardItemBinding3
import kotlin.math.max

class RecipeGroupView(context: Context) : BaseBindingView<CardItemBinding3>(context, R.layout.item_recipe_group) {

    var onClick: ItemClickListener? = null
    var onLongClick: ItemClickListener? = null

    override fun onBind() {
        (binding as CardItemBinding3).dividerC.apply {
            ViewStyleBinder(this)
        }
        (binding as CardItemBinding3).dividerA.apply {
            ViewStyleBinder(this)
        }
        (binding as CardItemBinding3).dividerB.apply {
            ViewStyleBinder(this)
        }
        (binding as CardItemBinding3).cardLayout.apply {
            ViewStyleBinder(this) { it.primaryDark }
        }
    }

    fun bindRecipes(recipes: List<Recipe>, categoryName: String) {
        (binding as CardItemBinding3).captionText.text = categoryName
        // maxWidth only grows: it keeps the largest measured width seen by any group view. It
        // stays 0 until some view has been measured.
        maxWidth = max(maxWidth, measuredWidth)
        // Slot sizes halve as the recipe count rises. For example, maxWidth 600 with three recipes
        // gives widthAD 300, widthBC 600 and heightC 300.
        val widthAD = maxWidth/(if (recipes.size>1) 2 else 1)
        val widthBC = maxWidth/(if (recipes.size>3) 2 else 1)
        val heightC = maxWidth/(if (recipes.size>2) 2 else 1)

        (binding as CardItemBinding3).imageB.visibility = if (recipes.isNotEmpty()) View.VISIBLE else View.GONE
        // A missing recipe or image URI clears the slot, dropping any image or load left from an
        // earlier bind.
        recipes.getOrNull(0)?.preview?.imageUri?.let {
            Glide.with(this).load(it).override(widthAD, widthBC).centerCrop()
                .into((binding as CardItemBinding3).imageB)
        } ?: Glide.with(this).clear((binding as CardItemBinding3).imageB)

        (binding as CardItemBinding3).imageD.visibility = if (recipes.size>1) VISIBLE else GONE
        (binding as CardItemBinding3).dividerA.visibility = if (recipes.size>3) VISIBLE else GONE
        recipes.getOrNull(1)?.preview?.imageUri?.let {
            // The weight sum is changed and a layout requested only when the value differs, so an
            // unchanged card skips the extra layout pass.
            if ((binding as CardItemBinding3).cardLayout.weightSum != 2f) {
                (binding as CardItemBinding3).cardLayout.weightSum = 2f
                (binding as CardItemBinding3).cardLayout.requestLayout()
            }
                Glide.with(this).load(it).override(widthAD, heightC).centerCrop()
                .into((binding as CardItemBinding3).imageD)
        }?: run {
            Glide.with(this).clear((binding as CardItemBinding3).imageD)
            // Without a second image the group uses a single column
            if ((binding as CardItemBinding3).cardLayout.weightSum != 1f) {
                (binding as CardItemBinding3).cardLayout.weightSum = 1f
                (binding as CardItemBinding3).cardLayout.requestLayout()
            }
        }

        (binding as CardItemBinding3).imageC.visibility = if (recipes.size>2) VISIBLE else GONE
        (binding as CardItemBinding3).dividerB.visibility = if (recipes.size>1) VISIBLE else GONE
        recipes.getOrNull(2)?.preview?.imageUri?.let {
            Glide.with(this).load(it).override(widthAD, heightC).centerCrop()
                .into((binding as CardItemBinding3).imageC)
        } ?: Glide.with(this).clear((binding as CardItemBinding3).imageC)

        (binding as CardItemBinding3).imageA.visibility = if (recipes.size>3) VISIBLE else GONE
        (binding as CardItemBinding3).dividerC.visibility = if (recipes.size>2) VISIBLE else GONE
        recipes.getOrNull(3)?.preview?.imageUri?.let {
            Glide.with(this).load(it).override(widthAD, widthBC).centerCrop()
                .into((binding as CardItemBinding3).imageA)
        } ?: Glide.with(this).clear((binding as CardItemBinding3).imageA)

        // Both listeners receive the category name, not a recipe. The long-click handler always
        // returns true, consuming the event.
        setOnClickListener { onClick?.onClick(it, categoryName) }
        setOnLongClickListener {
            onLongClick?.onClick(it, categoryName)
            true
        }
    }

    companion object {
        /**
         * This value is shared by all instances and is never reset.
         */
        var maxWidth = 0
    }
}
