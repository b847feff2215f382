/*
 * Shows the display names of a container's palette refs as a plain list with an OK button.
 */
package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.cleanup.ThemeManager
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.palette.PaletteContainer

/** Lists the colour mixes (palette refs) of a container. */
class MixesDialog : DialogFragment() {
    private var container: PaletteContainer? = null

    /**
     * The container is stored before show because onCreateDialog reads it. A null container yields
     * an empty list.
     */
    fun show(activity: AppCompatActivity, container: PaletteContainer) {
        this.container = container
        show(activity.supportFragmentManager, javaClass.name)
    }

    /**
     * No item listener is passed, so the rows only display names.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext(), ThemeManager.dialogTheme)
            .setItems(container?.paletteRefs.orEmpty().map { it.displayName }.toTypedArray(), null)
            .setPositiveButton(R.string.label_button_ok, null)
            .create()
}
