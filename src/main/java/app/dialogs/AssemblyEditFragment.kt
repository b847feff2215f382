package app.dialogs

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import de.garbelio.trackmytime.R
import app.databinding.TimeEntryBinding4
import style.ActionStyleBinder
import style.StyleDrawables
import app.ui.ContextHelper
import util.ViewUtils
import de.garbelio.trackmytime.model.bitz.Assembly
import de.garbelio.trackmytime.model.bitz.Bit

class AssemblyEditFragment : BaseBindingDialog<androidx.databinding.ViewDataBinding>(R.layout.dlg_edit_assembly) {
	companion object {
	}

	/**
	 * Without this guard, the form and its listeners would be set up again every time the dialog
	 * resumes.
	 */
	private var needsInit: Boolean = true
	var onSave: ((Assembly) -> Unit)? = null

	private fun setupForm(bits: List<Bit>? = null) {
		val b = binding as TimeEntryBinding4

		b.toolbar.nameField.setEditing(true)
		b.toolbar.nameField.input.requestFocus()
		b.toolbar.partNumberField.setEditing(true)
		b.toolbar.amountField.setEditing(true)

		// show the keyboard for the name field after a short delay
		b.toolbar.nameField.input.postDelayed({
			val activity = ContextHelper.getActivity(this)
			ViewUtils.showSoftInput(activity, (binding as TimeEntryBinding4).toolbar.nameField.input)
		}, 100)

		// The dialog closes even when no onSave callback is set, so saving never leaves it open.
		val onSave: (View) -> Unit = {
			this.onSave?.also { onSave ->
				val b = binding as TimeEntryBinding4

				val assembly = Assembly(
					b.toolbar.nameField.text?.trim()
						?.toString() ?: ""
				)

				assembly.variant = true
				// Each bit becomes a new entry with amount 1 that points to the original bit's own
				// reference, or to the bit itself when it has none. setupForm is called with no
				// bits here, so the list stays empty.
				assembly.bits.addAll(bits?.map { bit ->
					val assemblyBit = Bit(null)
					assemblyBit.bitRef = bit.bitRef ?: bit
					assemblyBit.amount = 1
					assemblyBit
				}
					?: listOf())

				assembly.partNumber = b.toolbar.partNumberField.text?.trim()
					?.toString()
				// Text that is not a number, such as "abc" or "", gives a null amount instead of
				// throwing.
				assembly.amount = b.toolbar.amountField.text?.trim()
					?.toString()?.toIntOrNull()

				onSave.invoke(assembly)
			}

			dismiss()
		}

		b.toolbar.cancelButton.setOnClickListener { dismiss() }
		b.toolbar.saveButton.setOnClickListener {
			onSave.invoke(it)
		}

		b.toolbar.actionBar.visibility = View.VISIBLE
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val b = binding as TimeEntryBinding4

		ActionStyleBinder(b.toolbar.actionBarHighlight) {
			(binding as TimeEntryBinding4).toolbar.actionBarHighlight.background =
				StyleDrawables.createTopRoundedBackground()
		}
		ActionStyleBinder(b.toolbar.actionBar) {
			(binding as TimeEntryBinding4).toolbar.actionBar.background = StyleDrawables.createRoundedSurface()
		}
	}

	override fun onResume() {
		super.onResume()
		if (!needsInit)
			return
		needsInit = false

		setupForm()
	}


	fun show(context: AppCompatActivity) {
		show(context.supportFragmentManager, AssemblyEditFragment::class.java.name)
	}
}
