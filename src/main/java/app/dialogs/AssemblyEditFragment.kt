/*
 * Dialog that collects a name, part number and amount for a new Assembly and hands it to the
 * onSave callback. onViewCreated styles the toolbar first, then the first onResume enables the
 * three input toggles, focuses the name field and wires the buttons. Saving builds the Assembly
 * from the trimmed field texts and always dismisses.
 */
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
	 * Makes setupForm run only on the first onResume, so later resumes keep the user's focus and
	 * input.
	 */
	private var needsInit: Boolean = true
	var onSave: ((Assembly) -> Unit)? = null

	/**
	 * With no bits passed, as from onResume, the saved assembly gets an empty bit list.
	 */
	private fun setupForm(bits: List<Bit>? = null) {
		val b = binding as TimeEntryBinding4

		b.toolbar.secondToggle.editing = true
		b.toolbar.secondToggle.getInput().requestFocus()
		b.toolbar.thirdToggle.editing = true
		b.toolbar.firstToggle.editing = true

		// show the keyboard for the name field after a short delay
		b.toolbar.secondToggle.getInput().postDelayed({
			val activity = ContextHelper.getActivity(this)
			ViewUtils.showSoftInput(activity, (binding as TimeEntryBinding4).toolbar.secondToggle.getInput())
		}, 100)

		// Dismisses even when no onSave callback is set, so the dialog always closes on save.
		val onSave: (View) -> Unit = {
			this.onSave?.also { onSave ->
				val b = binding as TimeEntryBinding4

				val assembly = Assembly(
					b.toolbar.secondToggle.text?.trim()
						?.toString() ?: ""
				)

				assembly.isVariant = true
				// Each bit is wrapped in a fresh Bit with amount 1 that points at the source bit's
				// bitRef, or at the source bit when it has none.
				assembly.bits.addAll(bits?.map { bit ->
					val assemblyBit = Bit(null)
					assemblyBit.bitRef = bit.bitRef ?: bit
					assemblyBit.amount = 1
					assemblyBit
				}
					?: listOf())

				assembly.partNumber = b.toolbar.thirdToggle.text?.trim()
					?.toString()
				// Text that does not parse as an integer gives null, e.g. " 3 " gives 3 and "abc"
				// gives null.
				assembly.amount = b.toolbar.firstToggle.text?.trim()
					?.toString()?.toIntOrNull()

				onSave.invoke(assembly)
			}

			dismiss()
		}

		// Closes without calling onSave.
		b.toolbar.editButton.setOnClickListener { dismiss() }
		b.toolbar.saveButton.setOnClickListener {
			onSave.invoke(it)
		}

		b.toolbar.toggleRow.visibility = View.VISIBLE
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val b = binding as TimeEntryBinding4

		ActionStyleBinder(b.toolbar.toggleContainer) {
			(binding as TimeEntryBinding4).toolbar.toggleContainer.background =
				StyleDrawables.createTopRoundedBackground()
		}
		ActionStyleBinder(b.toolbar.toggleRow) {
			(binding as TimeEntryBinding4).toolbar.toggleRow.background = StyleDrawables.createRoundedSurface()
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
