/*
 * Shows a palette's colours as hue markers on a ColorWheelView and saturation and value markers on
 * a ColorBarsView, beside a list of the palette entries. setData builds both marker lists in the
 * order of entries, so an entry's index there is also its marker index in both views. The list
 * adapter is created on the first call and only has its selection cleared on later calls. Tapping
 * the primary or secondary view switches which of the two charts is visible.
 */
package de.garbelio.trackmytime.view

import app.adapter.GroupedPaletteAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import app.databinding.ColorPickerBinding2
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.items.BaseBindingView
import style.ViewStyleBinder
import app.ui.ContextHelper
import app.ui.ImageSwipeCallback
import listeners.ItemClickListener
import palette.PaletteGroupItem

/**
 * Custom View to allow comparison of colors, using [ColorWheelView] and [ColorBarsView]
 */
class ColorComparatorView(context: Context, attrs: AttributeSet) :
        BaseBindingView<ColorPickerBinding2>(context, R.layout.dlg_color_compare, attrs) {

    private var adapter: GroupedPaletteAdapter? = null

    override fun onBind() {
        ViewStyleBinder(binding.viewRoot)
        ViewStyleBinder(binding.colorContainer)

        // Each click shows the other state, so the two views act as a toggle between bars and
        // wheel.
        binding.secondary.setOnClickListener { showPrimaryState() }
        binding.primary.setOnClickListener { showSecondaryState() }
    }

    private fun showPrimaryState() {
        binding.colorBars.visibility = View.VISIBLE
        binding.colorWheel.visibility = View.INVISIBLE
        binding.secondary.visibility = View.INVISIBLE
        binding.primary.visibility = View.VISIBLE
    }

    private fun showSecondaryState() {
        binding.colorBars.visibility = View.INVISIBLE
        binding.colorWheel.visibility = View.VISIBLE
        binding.secondary.visibility = View.VISIBLE
        binding.primary.visibility = View.INVISIBLE
    }

    fun setData(entries: MutableList<PaletteRef>) {
        binding.colorWheel.setMarkers(
                entries.map { ColorWheelView.Marker(it.hsv[0]) }
        )
        binding.colorBars.setMarkers(
                entries.map { ColorBarsView.Marker(it.hsv[1], it.hsv[2]) }
        )
        val adapter = adapter?.apply {
            updateSelection(null)
        } ?: GroupedPaletteAdapter(ContextHelper.get(this), entries).apply {
            setHeaderAdapter(ItemClickListener<PaletteGroupItem> { _, item ->
                this.updateSelection(item)
                // indexOf gives -1 when the ref is not in entries, which leaves both views without
                // a selected marker.
                binding.colorWheel.setSelection(entries.indexOf(item.paletteRef))
                binding.colorBars.setSelection(entries.indexOf(item.paletteRef))
                // Hue is printed with one decimal, saturation and value with two.
                binding.hsvText.text = String.format("%.1f / %.2f / %.2f",
                        item.paletteRef.hsv[0], item.paletteRef.hsv[1], item.paletteRef.hsv[2])
            })
            setSelectionListener { updatePaletteItem ->
                binding.colorWheel.setMarkers(entries.map { ColorWheelView.Marker(it.hsv[0]) })
                binding.colorBars.setMarkers(entries.map { ColorBarsView.Marker(it.hsv[1], it.hsv[2]) })
                this.updateSelection(null)
                binding.colorWheel.setSelection(-1)
                binding.colorBars.setSelection(-1)
            }

            val swipeHandler = ImageSwipeCallback(this)
            ItemTouchHelper(swipeHandler).attachToRecyclerView(binding.colorContainer)

            binding.colorContainer.adapter = this
        }

        this.adapter = adapter
    }


}
