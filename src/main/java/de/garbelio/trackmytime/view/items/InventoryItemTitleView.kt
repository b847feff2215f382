/*
 * Shows an inventory title with an optional count in brackets and an accent bar. A child row has a
 * faded accent and the theme's activity background, while a top-level row has a full accent and
 * the normal background, with white when the theme store holds no value. Click and long-click on
 * the title go to the listeners passed to bind, each called with this view.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.view.isVisible
import app.cleanup.ThemeManager
import de.garbelio.trackmytime.R
import app.databinding.TitleAccentBinding

class InventoryItemTitleView(context: Context, attrs: AttributeSet) :
    BaseBindingView<TitleAccentBinding>(context, R.layout.item_paint_title, attrs) {

    private var title: String? = null
    private var onItemClickListener: OnClickListener? = null
    private var onItemLongClickListener: OnClickListener? = null
    /**
     * Read only in bind: null hides the bracket text, and the default 0 shows "[0]".
     */
    var displayedCount: Int? = 0

    fun bind(
        name: String,
        isChild: Boolean,
        onClickListener: OnClickListener,
        onLongClickListener: OnClickListener
    ) {
        this.title = name
        this.onItemClickListener = onClickListener
        this.onItemLongClickListener = onLongClickListener

        binding.titleText.text = name
        binding.subtitleText.apply {
            text = "[${this@InventoryItemTitleView.displayedCount ?: ""}]"
            isVisible = this@InventoryItemTitleView.displayedCount != null
        }

        if (isChild) {
            binding.accentView.alpha = .5f
            binding.containerLayout.setBackgroundColor(
                ThemeManager.store.value?.activityBackground ?: Color.WHITE
            )
        } else {
            binding.accentView.alpha = 1f
            binding.containerLayout.setBackgroundColor(
                ThemeManager.store.value?.background ?: Color.WHITE
            )
        }
        binding.titleText.setOnClickListener {
            onItemClickListener?.onClick(this)
        }
        // Returns true so the long press is consumed and no ordinary click follows it.
        binding.titleText.setOnLongClickListener {
            onItemLongClickListener?.onClick(this)
            true
        }
    }
}
