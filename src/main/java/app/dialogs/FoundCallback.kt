package app.dialogs

import androidx.fragment.app.DialogFragment

/**
 * Receives the dialog that BaseDialogFragment.findDialogOfClass found under its class-name tag.
 */
fun interface FoundCallback {
    fun onFound(dialog: DialogFragment)
}
