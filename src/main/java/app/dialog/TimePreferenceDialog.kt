package app.dialog

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker

import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceDialogFragmentCompat

import app.backup.ReminderScheduler
import app.cleanup.ThemeManager
import app.ui.ContextHelper

import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.preferences.TimePreference

import java.util.Calendar
import java.util.GregorianCalendar

class TimePreferenceDialog : PreferenceDialogFragmentCompat() {

    // Kept in the arguments, so a dialog the fragment manager recreates keeps its title.
    private val title: String?
        get() = arguments?.getString("title")

    private lateinit var timePicker: TimePicker

	companion object {
        fun newInstance(key: String, title: String): TimePreferenceDialog {
            val t = TimePreferenceDialog()
            val b = Bundle()
            b.putString("key", key)
            b.putString("title", title)
            t.setArguments(b)
            return t
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing true attaches the inflated layout to the container, so the returned view is the
        // container rather than the layout root.
        return inflater.inflate(R.layout.dialog_time, container, true)
    }

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

		val builder = AlertDialog.Builder(requireContext(), ThemeManager.dialogTheme)
			.setTitle(title)
			.setPositiveButton(2131886811, this)
			.setNegativeButton(2131886258, this)

		// The content view is bound before it is set on the builder, so the picker holds the
		// stored time when the dialog first shows. It is inflated in the dialog's theme: the screen
		// keeps the theme it started in when the style changes.
		val contextView: View? = LayoutInflater.from(builder.context).inflate(R.layout.dialog_time, null)
		if (contextView != null) {
			onBindDialogView(contextView)
			builder.setView(contextView)
		}
		onPrepareDialogBuilder(builder)

		val dialog = builder.create()

		return dialog
	}

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        timePicker = view.findViewById(R.id.time_picker) as TimePicker
        val p = preference as? TimePreference
        // stored time is in minutes since midnight, -1 when unset
        val i = p?.getTime() ?: -1
        // When no time is stored the picker keeps its own default time and 12/24-hour mode.
        if (i != -1) {
            val h = i / 60
            val m = i % 60
            val is24HourView = DateFormat.is24HourFormat(context)
            timePicker.setIs24HourView(is24HourView)
            // API 23 added setHour and setMinute; older releases only have the setCurrentHour and
            // setCurrentMinute pair.
            if (Build.VERSION.SDK_INT >= 23) {
                timePicker.setHour(h)
                timePicker.setMinute(m)
            } else {
                timePicker.setCurrentHour(h)
                timePicker.setCurrentMinute(m)
            }
        }
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            val h: Int
            val m: Int
            if (Build.VERSION.SDK_INT >= 23) {
                h = timePicker.getHour()
                m = timePicker.getMinute()
            } else {
                h = timePicker.getCurrentHour()
                m = timePicker.getCurrentMinute()
            }
            // Minutes since midnight, matching the stored format read in onBindDialogView; for
            // example 14:30 gives 14 * 60 + 30 = 870.
            val i = h * 60 + m
            val activity = ContextHelper.asActivity(this)
            val calEvent = GregorianCalendar()
            val current = calEvent.get(Calendar.HOUR_OF_DAY) * 60 + calEvent.get(Calendar.MINUTE)
            // only schedule when the chosen time is still ahead today
            if (current < i) {
                // The delay is in milliseconds: choosing 870 at 800 minutes gives (870 - 800) *
                // 60000 = 4200000. The 1L widens to Long before the multiply.
                ReminderScheduler(activity!!).scheduleIn((i - current) * 1L * 60000, 1, true)
            }

            // The result is sent whether or not a reminder was scheduled, so a time earlier than
            // now is still saved.
            parentFragmentManager.setFragmentResult("time", Bundle().apply {
                putInt("time", i)
            })
        }
    }


}
