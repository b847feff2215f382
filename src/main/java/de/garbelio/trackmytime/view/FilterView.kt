/*
 * Renders a list of strings as Material chips in a `ChipGroup`, styled from the current
 * `ThemeManager` style. `setChips` stores its lists and rebuilds every chip through `createChip`,
 * which sets the checked state, typeface, close icon and callbacks. `checkable`, `onDelete` and
 * `onLongTap` are read while chips are built, so changing them later has no effect until the next
 * rebuild. The `onDelete` setter therefore rebuilds the chips itself from the stored lists.
 * `onSelectionChanged` is read at event time, so it can be set at any point.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import app.cleanup.ThemeManager
import app.databinding.FilterViewBinding
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import androidx.core.content.ContextCompat
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.view.items.BaseBindingView
import de.garbelio.trackmytime.view.items.TrackingItemView
import androidx.core.graphics.ColorUtils
import util.ViewUtils

class FilterView(context: Context, attributeSet: AttributeSet):  BaseBindingView<FilterViewBinding>(context,
    R.layout.view_filter, attributeSet)
{
    val scrollView: HeightRestrictedScrollView
        get() = binding.scrollView

    val filterChips: ChipGroup
        get() = binding.chipGroup

    var checkable=true
    /**
     * Without a rebuild, existing chips would keep the close icon of the old state.
     */
    var onDelete: ((String) -> Unit)? = null
        set(value) {
            field=value
            setChips(values?: emptyList(), selected?: emptyList(), excluded?: emptyList(), bold)
        }

    var onSelectionChanged: ((String) -> Unit)? = null
    var onLongTap: ((String) -> Unit)? = null

    private var values: List<String>? = null
    private var excluded: List<String>?=null
    private var selected: List<String>?=null
    private var bold: List<String>? = null

    /**
     * Chips that are selected or excluded both show as checked. Excluded ones also get a tinted
     * cancel icon as their check mark.
     */
    fun setChips(values: List<String>, selected: List<String>, excluded: List<String> = emptyList<String>(), bold: List<String>? = null)
    {
        this.values=values
        this.selected=selected
        this.excluded=excluded
        this.bold=bold
        binding.chipGroup.removeAllViews()
        values.forEach {
            binding.chipGroup.addView(createChip(it, selected.contains(it), excluded.contains(it), bold?.contains(it)?:false))
        }
    }

    private fun createChip(title:String, selected:Boolean, excluded: Boolean, bold: Boolean): Chip {
        val chip = Chip(ContextThemeWrapper(context, R.style.Widget_App_Chip))

        // With no loaded style, chips keep the look of `Widget_App_Chip`.
        ThemeManager.loadCurrentStyle()?.let {
            // The stroke uses the accent color in dark themes and `primaryDark` otherwise. The
            // close icon below uses the same color.
            val accentColor = if (it.isDark) it.accent else it.primaryDark
            chip.chipStrokeColor=ColorStateList.valueOf(accentColor)
            chip.chipStrokeWidth = ViewUtils.dpToPx(context, 1f)
            // Unchecked chips use the theme background. Checked ones blend accent with background
            // at 0.65 through ColorUtils.blendARGB.
            chip.chipBackgroundColor=ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_checked),
                    intArrayOf(android.R.attr.state_checked)
                ), intArrayOf(
                    it.background,
                    ColorUtils.blendARGB( it.accent, it.background, 0.65f),
                )
            )

            if (excluded) {
                ContextCompat.getDrawable(context, R.drawable.ic_cancel_24px)?.let { resource ->
                    val iconDrawable =DrawableCompat.wrap(resource)
                    // The tint is a fixed ARGB value, so it does not follow the theme.
                    DrawableCompat.setTint(iconDrawable, 0xD0FF0000.toInt())
                    chip.checkedIcon=iconDrawable
                }
            }
            // Text color is the same in both states, so checking a chip changes only its
            // background.
            chip.setTextColor(
                ColorStateList(
                arrayOf(
                    intArrayOf(-android.R.attr.state_checked), intArrayOf(android.R.attr.state_checked)
                ),
                intArrayOf(
                    it.textColor,
                    it.textColor
                )
            ))
            chip.setCloseIconTint(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_active), intArrayOf(-android.R.attr.state_active)
                    ),
                    intArrayOf(
                        accentColor,
                        accentColor
                    )
                )
            )
        }

        // Keeps chips at their drawn size instead of padding them up to the minimum touch target.
        chip.setEnsureMinTouchTargetSize(false)

        chip.text = title
        chip.typeface =if (bold) TrackingItemView.sansSerifBoldTypeface else TrackingItemView.sansSerifTypeface
        chip.isCheckable=checkable


        // The checked state is set before the change listener is attached, so building a chip does
        // not call `onSelectionChanged`.
        chip.isChecked=selected||excluded
        chip.checkedIcon
        chip.isCloseIconVisible = onDelete!=null
        // No close listener is set when `onDelete` is null. Otherwise the callback is read again
        // at click time.
        chip.setOnCloseIconClickListener(onDelete?.let {
            View.OnClickListener {
                onDelete?.invoke(title)
            }
        })
        // Fires on every toggle in either direction; callers that need to know the direction must
        // track it themselves.
        chip.setOnCheckedChangeListener { _, _ ->
            onSelectionChanged?.invoke(title)
        }

        chip.setOnLongClickListener(onLongTap?.let {
            View.OnLongClickListener {
                onLongTap?.invoke(title)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        })

        return chip
    }
}
