/*
 * Lets the user pick a whole number from 0 to maxValue on three digit pickers and, optionally, a
 * percentage on a seek bar, then hands both to the listener as a PaletteSetPair. showDialog stores
 * the start value and ceiling, and onResume sets up the pickers and seek bar. setupViews adds a
 * tab listener that switches between number mode, where percentValue is null, and percentage mode.
 * Only value and maxValue are written to saved state; the listener and percent fields are not.
 */
package app.dialogs

import de.garbelio.trackmytime.R
import app.databinding.TimePickerBinding2
import app.listeners.AnySelectionListener as SelectionListener
import app.util.PaletteSetPair
import app.util.setClickHandler
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import kotlin.math.min

class SliderDialog : BaseBindingDialog<androidx.databinding.ViewDataBinding>(R.layout.fragment_time_preference) {

    /**
     * percentValue is a fraction from 0 to 1, and null means no percentage. storedPercent keeps
     * the last fraction while the number tab clears it.
     */
    var listener: SelectionListener? = null
    private var value = 0
    private var maxValue = 0
    var showTabs: Boolean = false
    var percentValue: Float? = null
    var storedPercent: Float? = null

    private fun submit() {
        // Taps arriving while the dialog is not resumed are dropped without calling the listener.
        if (!isResumed) {
            return
        }
        // The three pickers hold the hundreds, tens and ones digit; the sum is capped at maxValue.
        listener?.invoke(
            PaletteSetPair(
                min(
                    maxValue,
                    100 * binding<TimePickerBinding2>().secondPicker.value
                            + 10 * binding<TimePickerBinding2>().minutePicker.value
                            + binding<TimePickerBinding2>().hourPicker.value
                ),
                percentValue
            )
        )
        dismiss()
    }

    private fun onSubmitClicked(view: View) {
        submit()
    }

    fun showDialog(context: AppCompatActivity, value: Int, maxValue: Int) {
        this.value = value
        this.maxValue = maxValue
        show(context.supportFragmentManager, SliderDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        if (listener == null) {
            Log.e(this.javaClass.name, "No confirmation listener set or no data available")
            dismiss()
            return
        }

        binding<TimePickerBinding2>().secondPicker.setWrapSelectorWheel(false)
        binding<TimePickerBinding2>().minutePicker.setWrapSelectorWheel(false)
        binding<TimePickerBinding2>().hourPicker.setWrapSelectorWheel(false)
        // Each digit picker is capped by the ceiling. For maxValue 250 that gives 2, 9 and 9, so
        // 299 can be dialled and submit trims it to 250. For maxValue 5 it gives 0, 0 and 5.
        binding<TimePickerBinding2>().secondPicker.maxValue = maxValue / 100
        binding<TimePickerBinding2>().minutePicker.maxValue = min(9, maxValue / 10)
        binding<TimePickerBinding2>().hourPicker.maxValue = min(9, maxValue)
        // Splits the start value into digits, so 137 puts 1, 3 and 7 on the hundreds, tens and
        // ones pickers.
        binding<TimePickerBinding2>().secondPicker.value = value / 100
        binding<TimePickerBinding2>().minutePicker.value = value / 10 % 10
        binding<TimePickerBinding2>().hourPicker.value = value % 10

        binding<TimePickerBinding2>().addButton.setClickHandler { view ->
            onSubmitClicked(view)
        }



        binding<TimePickerBinding2>().tabLayout.visibility = if (showTabs) View.VISIBLE else View.GONE
        // A percentage present at open shows the seek-bar container and hides the number
        // container, matching the tab chosen below.
        binding<TimePickerBinding2>().tabLayoutContainer.visibility = if (percentValue != null) View.VISIBLE else View.GONE
        binding<TimePickerBinding2>().tabContainer.visibility = if (percentValue == null) View.VISIBLE else View.GONE
        // The seek bar works in 0 to 100 while percentValue is a fraction, so 0.25 becomes
        // progress 25. onSeeking divides by 100 to convert back.
        binding<TimePickerBinding2>().seekBar.setProgress((percentValue ?: 0f) * 100)
        binding<TimePickerBinding2>().tabLayout.getTabAt(if (percentValue == null) 0 else 1)?.select()
        binding<TimePickerBinding2>().seekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) = Unit

            override fun onSeeking(seekParams: SeekParams) {
                seekParams.apply {
                    // Updating percentValue on every move means submit sends the latest position.
                    percentValue = this.progressFloat / 100
                    binding<TimePickerBinding2>().titleView.text = String.format("%.0f%%", this.progressFloat)
                }
            }
        })
        binding<TimePickerBinding2>().titleView.text = String.format("%.0f%%", (percentValue ?: 0f) * 100)
    }

    /**
     * Restored in onCreateDialog under the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("value", value)
        outState.putInt("maxValue", maxValue)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (savedInstanceState != null) {

            value = savedInstanceState.getInt("value")
            maxValue = savedInstanceState.getInt("maxValue")

        }

        // Asks for the soft keyboard to be shown when the dialog window opens.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return dialog
    }

    override fun setupViews() {
        super.setupViews()

        binding<TimePickerBinding2>().tabLayout.addOnTabSelectedListener(
            object: TabLayout.OnTabSelectedListener {
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    binding<TimePickerBinding2>().tabLayoutContainer.visibility = if (tab?.position == 1) View.VISIBLE else View.GONE
                    binding<TimePickerBinding2>().tabContainer.visibility = if (tab?.position == 0) View.VISIBLE else View.GONE
                    // Leaving percentage mode stashes the fraction and clears it, so submit sends
                    // null. Coming back restores it: 0.4 goes to storedPercent and returns as 0.4,
                    // or as 0 if none was ever set.
                    if (tab?.position == 0) {
                        storedPercent = percentValue
                        percentValue = null
                    } else {
                        percentValue = percentValue ?: storedPercent ?: 0f
                    }
                }
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            }
        )
    }
}
