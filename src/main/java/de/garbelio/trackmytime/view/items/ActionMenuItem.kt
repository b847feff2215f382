package de.garbelio.trackmytime.view.items

import android.content.Context
import android.graphics.Color
import android.view.View
import colors.ColorBlender
import app.databinding.ItemRowBaseBinding
import de.garbelio.trackmytime.R
import compat.DrawableUtils
import style.ActionStyleBinder
import app.cleanup.ThemeManager
import app.cleanup.ThemeManager.Style

class ActionMenuItem(context: Context) : BaseBindingView<ItemRowBaseBinding>(context, R.layout.item_context_menu) {

    class ActionMenuEntry(
        val name: String,
        val icon: Int,
        val onClick: () -> Unit,
    )

    override fun onBind() {
        super.onBind()
        /**
         * The callback runs again on style changes, so the row background follows the current
         * theme.
         */
        ActionStyleBinder(binding.ListItemLayout) {
            updateBackground(it)
        }
    }

    /**
     * The row takes the background of the style its label's text colour comes from (ThemeManager.currentStyle is
     * set only while an item's own colours are shown, so a row read from it stayed white under a dark style's white
     * labels).
     */
    private fun updateBackground(it: Style) {
        // Dark themes get a lightened row background
        binding.ListItemLayout.setBackgroundColor(
            when (it.isDark) {
                false -> it.background
                else -> ColorBlender.blend(it.background, Color.WHITE, 0.2f)
            })
    }

    fun bind(entry: ActionMenuEntry) {
        binding.listItemLabel.text = entry.name
        binding.iconButton.setImageDrawable(DrawableUtils.getDrawable(context, entry.icon))
        // The icon and the whole row trigger the same entry action.
        binding.iconButton.setOnClickListener { onIconClick(entry, it) }
        setOnClickListener { onItemClick(entry, it) }
    }

    private fun onItemClick(entry: ActionMenuEntry, it: View) {
        entry.onClick()
    }

    private fun onIconClick(entry: ActionMenuEntry, it: View) {
        entry.onClick()
    }
}
