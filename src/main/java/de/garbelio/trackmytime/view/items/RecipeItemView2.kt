/*
 * Shows a recipe as a row with a preview image, its name, and retry or cancel buttons. Click
 * listeners forward to three optional ItemClickListener properties through dispatchAction. bind
 * sets the listeners and texts first, then starts a Glide load of the preview image, or clears any
 * image already in the icon view. The progress bar is hidden again through the load listener.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import app.databinding.ProgressOverlayBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.recipes.Recipe
import listeners.AnyItemClickListener as ItemClickListener
import style.ViewStyleBinder
import util.dispatchAction
import extensions.listenAny

class RecipeItemView2(context: Context) : BaseBindingView<ProgressOverlayBinding>(context, R.layout.item_recipe) {

    var onClickListener: ItemClickListener? = null

    var onUserClickListener: ItemClickListener? = null

    var onDownloadClickListener: ItemClickListener? = null

    /**
     * Applies the theme's primaryDark color to the overlay layout through a ViewStyleBinder.
     */
    override fun onBind() {
        with(binding as ProgressOverlayBinding) {
            ViewStyleBinder(overlayLayout) { it.primaryDark }
        }
    }

    private var recipe: Recipe? = null

    fun bind(recipe: Recipe) {
        with(binding as ProgressOverlayBinding) {
            // Each lambda captures the recipe passed to this call. Setting the listeners again on
            // every bind keeps a recycled row from reporting the recipe it showed earlier.
            retryButton.setOnClickListener { onDownloadClickListener.dispatchAction(this@RecipeItemView2, recipe) }
            messageText.setOnClickListener { onClickListener.dispatchAction(this@RecipeItemView2, recipe) }
            iconView.setOnClickListener { onClickListener.dispatchAction(this@RecipeItemView2, recipe) }
        }
        this.recipe = recipe
        with(binding as ProgressOverlayBinding) {
            messageText.text = recipe.name
            // Exactly one of retry and cancel is shown: retry for a transient recipe, cancel
            // otherwise.
            retryButton.isVisible = recipe.transient
            cancelButton.isVisible = !recipe.transient
            progressBar.isVisible = recipe.preview?.imageUri != null
        }

        // The loading indicator is only shown when there is a preview URI to load, since only
        // the image load hides it again.
        recipe.preview?.imageUri?.let { uri ->

            Glide.with(this).load(uri)
                .listenAny { hideLoadingIndicator(it) }
                .into((binding as ProgressOverlayBinding).iconView)
        } ?: Glide.with(this).clear((binding as ProgressOverlayBinding).iconView)

    }

    /**
     * The loaded drawable is not used; any finished load only hides the progress bar.
     */
    private fun hideLoadingIndicator(it: Drawable) {
        (binding as ProgressOverlayBinding).progressBar.isVisible = false
    }

}
