/*
 * Shows a palette group as a card with a badge image, a color bar of palette refs and action
 * buttons. Each button forwards to one of five optional ItemClickListener properties, together
 * with the currently bound PaletteGroupItem. onBind wires the listeners and the footer style once.
 * bind stores the view model, loads the badge from previewImage, and sets button visibility from
 * which listeners are set and from the model's editable and collapsed flags. The dragging flag
 * changes the footer color, both when it is set and whenever the style binder reapplies the theme.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import app.databinding.ColorItemBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image
import listeners.AnyItemClickListener as ItemClickListener
import palette.PaletteGroupItem
import style.ActionStyleBinder
import style.StyleDrawables
import app.cleanup.ThemeManager
import util.dispatchAction

class SetOverlay(context: Context, attrs: AttributeSet) : BaseBindingView<ColorItemBinding>(context, R.layout.set_overlay, attrs) {

    var onImageListener: ItemClickListener? = null

    var onDownloadListener: ItemClickListener? = null

    var onOptionsListener: ItemClickListener? = null

    var onAddListener: ItemClickListener? = null

    var onCollapseListener: ItemClickListener? = null

    var previewImage: Image? = null

    /**
     * While dragging, the footer uses the blended style color. Otherwise it uses the current or
     * stored theme background, or -1, which as a color int is opaque white.
     */
    var dragging: Boolean = false
        set(value) {
            field = value
            with(binding as ColorItemBinding) {
                footerPanel.setBackgroundColor(
                    if (value) StyleDrawables.blendedColor()
                    else (ThemeManager.currentStyle ?: ThemeManager.store.value)?.background ?: -1
                )
            }
        }

    override fun onBind() {
        // The style callback reapplies the footer color on theme changes and checks dragging, so a
        // style update during a drag keeps the drag color.
        ActionStyleBinder(with(binding as ColorItemBinding) { footerPanel }) {
            with(binding as ColorItemBinding) { footerPanel }
                .setBackgroundColor(if (dragging) StyleDrawables.blendedColor() else it.background)
        }

        with(binding as ColorItemBinding) {
            // Listeners read viewModel when clicked, so a click before the first bind does
            // nothing. moreButton and closeButton both report to onCollapseListener.
            menuButton.setOnClickListener { onAddListener.dispatchAction(menuButton, viewModel ?: return@setOnClickListener) }
            moreButton.setOnClickListener { onCollapseListener.dispatchAction(moreButton, viewModel ?: return@setOnClickListener) }
            closeButton.setOnClickListener { onCollapseListener.dispatchAction(closeButton, viewModel ?: return@setOnClickListener) }
            actionButton.setOnClickListener { onDownloadListener.dispatchAction(actionButton, viewModel ?: return@setOnClickListener) }
            badgeImage.setOnClickListener { onImageListener.dispatchAction(badgeImage, viewModel ?: return@setOnClickListener) }
            infoButton.setOnClickListener { onOptionsListener.dispatchAction(infoButton, viewModel ?: return@setOnClickListener) }
        }
    }

    private var viewModel: PaletteGroupItem? = null
    /**
     * previewImage must be set before bind to show a badge. The badge card is hidden when the
     * image or its URI is null.
     */
    fun bind(viewModel: PaletteGroupItem) {
        this.viewModel = viewModel

        previewImage?.let { image ->
            image.imageUri?.let { uri ->
                (binding as ColorItemBinding).badgeCard.isVisible = true
                Glide.with(this).load(uri)
                    .into((binding as ColorItemBinding).badgeImage)
                    ?: run {
                        (binding as ColorItemBinding).badgeCard.isVisible = false
                    }
            } ?: run {
                (binding as ColorItemBinding).badgeCard.isVisible = false
            }
        } ?: run {
            (binding as ColorItemBinding).badgeCard.isVisible = false
        }

        with(binding as ColorItemBinding) {
            menuButton.isVisible = onAddListener != null
            // With a download listener set, exactly one of actionButton and iconView shows:
            // actionButton for a non-editable group, iconView for an editable one.
            actionButton.isVisible = onDownloadListener != null && !viewModel.editable
            iconView.isVisible = onDownloadListener != null && viewModel.editable
            infoButton.isVisible = onOptionsListener != null
            // When collapsed is true or false, exactly one of more and close is visible. INVISIBLE
            // keeps the hidden button's space, so the row layout does not shift.
            moreButton.visibility = when (viewModel.collapsed) {
                false -> View.VISIBLE
                else -> View.INVISIBLE
            }
            closeButton.visibility = when (viewModel.collapsed) {
                true -> View.VISIBLE
                else -> View.INVISIBLE
            }


            colorBar.paletteRefs = viewModel.children

            // When the group is null, strokeText keeps whatever text it already had.
            viewModel.group?.let {
                strokeText.setText(it)
            }
        }

    }

}
