/*
 * Edits a duration in milliseconds through three number pickers for hours, minutes and seconds.
 * Setting time pushes the value into the pickers. Every picker change rebuilds time from all
 * three, with suppressUpdates set so the setter does not write back into the pickers. The extended
 * flag switches the minute picker between plain 0–59 minutes and a quarter-hour mode whose labels
 * cycle 0, 15, 30, 45; in quarter mode the seconds picker is hidden. The save button toggles that
 * flag.
 */
package de.garbelio.trackmytime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.NumberPicker
import app.databinding.NumberPickerBindingBase
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.view.items.BaseBindingView
import app.listeners.AnyAmountChangeListener as AmountChangeListener

open class TimeEditView(context: Context, attrs: AttributeSet) : BaseBindingView<NumberPickerBindingBase>(
  context, R.layout.view_time_edit, attrs
) {

  /**
   * True only while onPickerChanged is writing time.
   */
  private var suppressUpdates = false
  var time: Long = 0L
    set(value) {
      field = value

      if (suppressUpdates) return

      // Whole hours, for example 5,400,000 ms / 3,600,000 = 1.
      binding.firstPicker.value = (time / (1000 * 60 * 60)).toInt()

      val minutes = (time / (1000 * 60)) % 60 // current minutes
      val minuteScale = if (extended) 60 else 4
      // minuteScale only selects the branch. In quarter mode the picker holds a quarter index, so
      // 5,400,000 ms gives 30 minutes and 30 / 15 = 2.
      val rounded = if (minuteScale < 60) minutes / 15 else minutes

      binding.secondPicker.value = rounded.toInt()
      binding.thirdPicker.value = ((time / 1000) % 60).toInt() // current seconds

    }

  private fun formatMinuteValue(formatTwoDigits: (Int) -> String, value: Int): String {
    return formatTwoDigits(value)
  }

  private fun formatSecondValue(formatTwoDigits: (Int) -> String, value: Int): String {
    return formatTwoDigits(value)
  }

  private fun toggleExtended(timeEditView: TimeEditView, view: View) {
    timeEditView.extended = !timeEditView.extended
  }

  var extended = true
    set(value) {
      field = value
      updatePickers()
    }

  private fun updatePickers() {
    // Seconds are zeroed on every switch. NumberPicker.setValue does not call the change listener,
    // so time keeps its old value until the user moves a picker.
    binding.thirdPicker.value = 0
    binding.thirdPicker.visibility = if (extended) View.VISIBLE else View.GONE
    binding.thirdLabel.visibility = if (extended) View.VISIBLE else View.GONE
    binding.fifthLabel.visibility = if (extended) View.VISIBLE else View.GONE

    if (extended) {
      binding.secondPicker.displayedValues = null
      // Converts a quarter index back to minutes: index 2 gives 2 % 4 * 15 = 30.
      binding.secondPicker.value = binding.secondPicker.value % 4 * 15
    } else {
      // Converts minutes to a quarter index, rounding down: 45 gives 3 and 40 gives 2.
      val rounded = (binding.secondPicker.value / 15)
      binding.secondPicker.displayedValues = null
      // changing the range forces the picker to drop its cached display values
      binding.secondPicker.minValue = 1
      binding.secondPicker.minValue = 0
      binding.secondPicker.value = rounded
      // The 60 labels repeat 0, 15, 30, 45, so values 2 and 6 both show 30.
      binding.secondPicker.displayedValues = (0..59)
        .map { (it % 4 * 15).toString() }
        .toTypedArray()
    }
  }

  private fun onPickerChanged(picker: NumberPicker, oldVal: Int, newVal: Int) {
    suppressUpdates = true
    // In quarter mode, picker value v stands for v % 4 * 15 minutes, so 3 means 45.
    val minutes = if (extended) binding.secondPicker.value else (binding.secondPicker.value % 4 * 15)
    // For example, 1 h, 45 min and 0 s gives 0 + 2,700,000 + 3,600,000 = 6,300,000 ms.
    time = (
            binding.thirdPicker.value * 1000L +
                minutes * 1000L * 60 +
                binding.firstPicker.value * 1000L * 60 * 60
            )
    suppressUpdates = false
  }

  override fun onBind() {

    // The framework neither saves nor restores the pickers' state, so time is the only source of
    // their values.
    binding.firstPicker.isSaveEnabled = false
    binding.firstPicker.isSaveFromParentEnabled = false
    binding.firstPicker.minValue = 0
    binding.firstPicker.maxValue = 999
    binding.secondPicker.isSaveEnabled = false
    binding.secondPicker.isSaveFromParentEnabled = false
    binding.secondPicker.minValue = 0
    binding.secondPicker.maxValue = 59
    binding.thirdPicker.isSaveEnabled = false
    binding.thirdPicker.isSaveFromParentEnabled = false
    binding.thirdPicker.minValue = 0
    binding.thirdPicker.maxValue = 59

    binding.secondPicker.apply {
      val formatTwoDigits = { value: Int ->
        value.toString().padStart(2, '0')
      }
      // Pads to two digits, so 5 shows as "05". NumberPicker ignores the formatter while
      // displayedValues is set, which happens in quarter mode.
      setFormatter(NumberPicker.Formatter { value -> formatMinuteValue(formatTwoDigits, value) })
    }
    binding.thirdPicker.apply {
      val formatTwoDigits = { value: Int ->
        value.toString().padStart(2, '0')
      }
      setFormatter(NumberPicker.Formatter { value -> formatSecondValue(formatTwoDigits, value) })
    }

    binding.firstPicker.setOnValueChangedListener(this::onPickerChanged)
    binding.secondPicker.setOnValueChangedListener(this::onPickerChanged)
    binding.thirdPicker.setOnValueChangedListener(this::onPickerChanged)
    // The save button toggles extended mode; it does not store anything.
    binding.saveButton.setOnClickListener { view -> toggleExtended(this, view) }
  }

  override fun clearFocus() {
    binding.firstPicker.clearFocus()
    binding.secondPicker.clearFocus()
    binding.thirdPicker.clearFocus()
    super.clearFocus()
  }

  var onDataChanged: AmountChangeListener? = null
}
