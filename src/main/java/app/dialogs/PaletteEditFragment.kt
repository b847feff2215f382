/*
 * Opens through showEditor or its two aliases, which store the ref and the autoAdd and
 * dismissOnSave flags before showing. onCreateDialog then builds a name field, one button for each
 * add action that is set, and OK and Cancel buttons. OK passes the field's text to save, which
 * makes sure the ref has an entry. It then calls the change, save and data listeners in turn and,
 * for an autoAdd editor, the container listener. setRef can swap the ref later and refreshes the
 * title and field.
 */
package app.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.cleanup.ThemeManager
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.Image
import de.garbelio.trackmytime.model.palette.PaletteEntry
import de.garbelio.trackmytime.model.palette.PaletteRef
import handlers.RefAction

/**
 * Editor for one palette reference: shows the name of its entry; OK tells the listeners (the
 * inventory saves its item), and only when editable is a changed name written back into the entry.
 */
class PaletteEditFragment : BaseDialogFragment() {

    /**
     * Set by setRef or showEditor; save and refreshViewsWithName do nothing while it is null.
     */
    var paletteRef: PaletteRef? = null
        private set
    private var editable = true
    private var autoAdd = false
    /**
     * When false, OK saves but leaves the dialog open, so the same ref can be saved again.
     */
    private var dismissOnSave = true
    /**
     * Kept so that setRef can refill the field; it is null until onCreateDialog has run.
     */
    private var nameField: EditText? = null

    private var onRefChanged: ((PaletteRef) -> Unit)? = null
    private var onChanged: ((PaletteRef) -> Unit)? = null
    private var onSaved: ((PaletteRef) -> Unit)? = null
    private var onCommentDeleted: ((Comment) -> Unit)? = null
    private var onImageChanged: ((Image) -> Unit)? = null
    private var onMoveClicked: ((PaletteRef) -> Unit)? = null
    private var onOpenClicked: ((PaletteRef) -> Unit)? = null
    private var dataChangedListener: (() -> Unit)? = null
    private var onAddToInventory: RefAction? = null
    private var onAddToWishlist: RefAction? = null
    private var onAddToContainer: ((PaletteRef) -> Unit)? = null

    fun setRef(ref: PaletteRef) {
        paletteRef = ref
        refreshViewsWithName(true)
    }

    fun getCurrentRef(): PaletteRef? = paletteRef

    fun getCurrentEntry(): PaletteEntry? = paletteRef?.entry

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    fun setOnRefChanged(listener: ((PaletteRef) -> Unit)?) {
        onRefChanged = listener
    }

    fun setOnChanged(listener: ((PaletteRef) -> Unit)?) {
        onChanged = listener
    }

    fun setOnSaved(listener: ((PaletteRef) -> Unit)?) {
        onSaved = listener
    }

    fun setSaveListener(listener: ((PaletteRef) -> Unit)?) {
        onSaved = listener
    }

    fun setDataChangedListener(listener: (() -> Unit)?) {
        dataChangedListener = listener
    }

    fun setOnCommentDeleted(listener: ((Comment) -> Unit)?) {
        onCommentDeleted = listener
    }

    fun setOnImageChanged(listener: ((Image) -> Unit)?) {
        onImageChanged = listener
    }

    fun setOnMoveClicked(listener: ((PaletteRef) -> Unit)?) {
        onMoveClicked = listener
    }

    fun setOnOpenClicked(listener: ((PaletteRef) -> Unit)?) {
        onOpenClicked = listener
    }

    /** Called when the editor is closed. */
    fun setOnClosed(listener: (() -> Unit)?) = setDismissListener(listener)

    fun setOnAddToInventory(action: RefAction?) {
        onAddToInventory = action
    }

    fun setOnAddToWishlist(action: RefAction?) {
        onAddToWishlist = action
    }

    /** Gets the ref when an editor opened with autoAdd saves it. */
    fun setOnAddToContainer(listener: ((PaletteRef) -> Unit)?) {
        onAddToContainer = listener
    }

    /**
     * Both aliases leave dismissOnSave at its default of true.
     */
    fun open(activity: AppCompatActivity, ref: PaletteRef, autoAdd: Boolean) = showEditor(activity, ref, autoAdd)

    fun show(activity: AppCompatActivity, ref: PaletteRef, autoAdd: Boolean) = showEditor(activity, ref, autoAdd)

    fun showEditor(activity: AppCompatActivity, ref: PaletteRef, autoAdd: Boolean = false, dismissOnSave: Boolean = true) {
        paletteRef = ref
        this.autoAdd = autoAdd
        this.dismissOnSave = dismissOnSave
        show(activity.supportFragmentManager, PaletteEditFragment::class.java.name)
    }

    /** Shows the entry's name again; with updateName the name field is refilled too. */
    fun refreshViewsWithName(updateName: Boolean) {
        val ref = paletteRef ?: return
        // Refilling the field discards any name that was typed but not yet saved.
        if (updateName) nameField?.setText(ref.displayName)
        // dialog is null before onCreateDialog, which then takes its title from the ref on its
        // own.
        dialog?.setTitle(ref.displayName)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ref = paletteRef
        val field = EditText(requireContext()).apply {
            setText(ref?.displayName.orEmpty())
            // A non-editable field still shows the name, but cannot be changed, so OK saves the
            // name as shown.
            isEnabled = editable
        }
        nameField = field
        val content = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(field)
        }
        // Each action that is set gets a button acting on the shown ref.
        listOf(R.string.info_add_to_owned to onAddToInventory, R.string.add_to_wishlist to onAddToWishlist)
            .forEach { (label, action) ->
            if (action != null && ref != null) content.addView(Button(requireContext()).apply {
                setText(label)
                // Captures the ref shown at creation, so a later setRef does not retarget these
                // buttons.
                setOnClickListener { action.perform(ref) }
            })
        }
        val builder = AlertDialog.Builder(requireContext(), ThemeManager.dialogTheme)
            .setTitle(ref?.displayName)
            .setView(content)
            .setNegativeButton(android.R.string.cancel) { dl, _ -> dl.dismiss() }
        // The real OK handler is set in the show listener. A listener passed here would be
        // followed by AlertDialog closing the dialog on its own, whereas replacing the button's
        // click handler lets dismissOnSave decide.
        builder.setPositiveButton(android.R.string.ok, null)
        val alert = builder.create()
        alert.setOnShowListener {
            // The button exists only once the dialog is shown, so it is looked up inside the show
            // listener.
            alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                save(field.text.toString())
                if (dismissOnSave) alert.dismiss()
            }
        }
        return alert
    }

    private fun save(name: String) {
        val ref = paletteRef ?: return
        // A ref without an entry gets a new one named after the typed text whatever editable says,
        // so the editable check below only guards names of existing entries.
        val entry = ref.entry ?: PaletteEntry(name, ref.displayColor).also { ref.entry = it }
        if (editable) entry.name = name
        // Each listener gets the same ref in this order; the container listener runs last, and
        // only for an editor opened with autoAdd.
        onRefChanged?.invoke(ref)
        onChanged?.invoke(ref)
        onSaved?.invoke(ref)
        dataChangedListener?.invoke()
        if (autoAdd) onAddToContainer?.invoke(ref)
    }
}
