/*
 * Edits the name and colour of a CollectionStage and returns it through a SelectionListener. show
 * stores the stage and shows the dialog. onResume dismisses it unless both stage and listener are
 * set, loads the values once, and wires the preview to a colour picker and OK to save. The typed
 * name survives recreation through the saved instance state.
 */
package app.dialogs

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.collection.CollectionStage
import de.garbelio.trackmytime.model.palette.PaletteEntry
import app.listeners.SelectionListener
import app.ui.ContextHelper
import util.ViewUtils
import app.databinding.SquareListItemBinding

class StageEditDialog : BaseBindingDialog<SquareListItemBinding>(R.layout.dlg_stage_edit) {


    private var listener: SelectionListener<CollectionStage>? = null
    private var stage: CollectionStage? = null

    /**
     * Working colour; it is written to the stage only on save.
     */
    private var color: Int = 0
    private var loaded = false
    private var savedText: String? = null

    private fun save() {
        if (!isResumed) return

        val nameText = binding.nameText.text.toString()
        // An empty name leaves the dialog open with nothing saved; otherwise the stage is changed
        // in place before the listener receives it.
        if (nameText.isEmpty()) return

        stage?.let {
            it.name = nameText
            it.color = color
            listener?.onSelected(it)
        }

        dismiss()
    }

    private fun showColorPicker() {
        val picker = ColorPickerDialog()
        // The picker starts from the current working colour.
        picker.setEntry(PaletteEntry("", color))
        picker.setListener {
            applyPickedColor(picker, it)
        }
        picker.showPicker(ContextHelper.get(this))
    }

    private fun applyPickedColor(
        picker: ColorPickerDialog,
        it: PaletteEntry
    ) {
        color = it.color
        binding.preview.setPreviewColor(color)
        picker.dismiss()
    }

    private fun onPreviewClick(view: View) = showColorPicker()
    private fun onOkClick(view: View) = save()

    fun setListener(listener: SelectionListener<CollectionStage>?) {
        this.listener = listener
    }

    fun show(context: AppCompatActivity, item: CollectionStage) {
        stage = item
        show(context.supportFragmentManager, StageEditDialog::class.java.name)
    }

    override fun onResume() {
        super.onResume()
        if (stage == null || listener == null) {
            Log.e(
                StageEditDialog::class.java.name, "No confirmation listener set or no data available"
            )
            dismiss(); return
        }

        // The stage is loaded only on the first resume, so a colour picked but not yet saved is
        // kept.
        if (!loaded) {
            // Gray is used when the stage has no colour. Text restored from saved state takes
            // precedence over the stage's name.
            color = stage?.color ?: Color.GRAY
            binding.nameText.setText(savedText ?: stage?.name ?: "")
            loaded = true
        }
        binding.preview.setPreviewColor(color)

        binding.nameText.requestFocus()
        ViewUtils.setClickListener(binding.preview) { onPreviewClick(it) }
        ViewUtils.setClickListener(binding.okButton) { onOkClick(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The name is saved under "text" and read back in onCreateDialog, before the first resume
        // fills the field.
        outState.putString("text", binding.nameText.text.toString())
        super.onSaveInstanceState(outState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        savedText = savedInstanceState?.getString("text")
        return super.onCreateDialog(savedInstanceState).apply {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
    }
}
