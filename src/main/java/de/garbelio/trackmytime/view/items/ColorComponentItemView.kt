/*
 * Binds one ColorComponent to a seek bar row that runs from 0 to 100. The label shows the amount,
 * while the value text and the action button show the referenced palette entry. A user drag goes
 * through applyProgress, which writes the amount, notifies the DataChangedListener and rebinds.
 */
package de.garbelio.trackmytime.view.items

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import app.listeners.DataChangedListener
import app.databinding.SeekBarBinding
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.palette.ColorComponent

/**
 * Very simple item view for the color component
 */
class ColorComponentItemView(
    context: Context,
    attrs: AttributeSet
) : BaseBindingView<SeekBarBinding>(context, R.layout.item_color_component, attrs) {
    /**
     * Both fields are replaced on each bindComponent call and read by applyProgress.
     */
    private var component: ColorComponent? = null
    private var onDataChanged: DataChangedListener? = null

    /**
     * Every progress change the user makes writes the amount, notifies the listener, then rebinds
     * the view. This refreshes the label and re-sets the same listener.
     */
    private fun applyProgress(seekBar: SeekBar, progress: Int) {
        // A progress of 37 becomes an amount of 37.0; with a null component nothing is written,
        // but the listener is still notified.
        component?.amount = progress.toFloat()
        onDataChanged?.onChanged()

        bindComponent(component, onDataChanged)
    }

    fun bindComponent(component: ColorComponent?, onDataChanged: DataChangedListener?) {
        (binding as SeekBarBinding).seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user changes are handled, so setting the progress inside bindComponent does
                // not write back.
                if (fromUser) applyProgress(seekBar, progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // unused
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // unused
            }
        })

        this.component = component
        this.onDataChanged = onDataChanged
        (binding as SeekBarBinding).valueText.text = component?.paletteRef?.displayName
        (binding as SeekBarBinding).labelText.text = (component?.amount ?: 0).toString()
        (binding as SeekBarBinding).actionButton.setColors(
            component?.paletteRef?.displayColor ?: 0,
            component?.paletteRef?.displayColor2 ?: 0
        )
        (binding as SeekBarBinding).seekBar.max = 100
        (binding as SeekBarBinding).seekBar.progress = component?.amount?.toInt() ?: 0
    }
}
