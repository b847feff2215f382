/*
 * Builds a checklist from the two flags, which must be set before show. When OK is pressed, it
 * maps the checked rows back to (comments, images).
 */
package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.cleanup.ThemeManager
import de.garbelio.trackmytime.R

/**
 * Asks how a paint of a set is cloned: whether its comments and its images go with it. Only the
 * options the paint has are offered; confirming reports (comments, images).
 */
class CloneOptionsDialog : DialogFragment() {
    private var hasComments = false
    private var hasImages = false
    private var onConfirm: ((Pair<Boolean, Boolean>) -> Unit)? = null

    fun setHasComments(hasComments: Boolean) {
        this.hasComments = hasComments
    }

    fun setHasImages(hasImages: Boolean) {
        this.hasImages = hasImages
    }

    fun setOnConfirm(listener: (Pair<Boolean, Boolean>) -> Unit) {
        onConfirm = listener
    }

    fun show(activity: AppCompatActivity) = show(activity.supportFragmentManager, javaClass.name)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val labels = ArrayList<String>()
        if (hasComments) labels.add(getString(R.string.psets_clone_comments))
        if (hasImages) labels.add(getString(R.string.psets_clone_images))
        // Holds one flag per offered label, all unchecked at start. The list is empty when neither
        // option exists.
        val checked = BooleanArray(labels.size)
        return AlertDialog.Builder(requireContext(), ThemeManager.dialogTheme)
            .setTitle(R.string.psets_clone_title)
            .setMultiChoiceItems(labels.toTypedArray(), checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(R.string.label_button_ok) { _, _ ->
                val comments = hasComments && checked[0]
                // Images are row 1 after a comments row, otherwise row 0. For example, with only
                // images offered and row 0 checked, the result is (false, true). The hasComments
                // check above keeps checked[0] from being read on an empty array.
                val images = hasImages && checked[if (hasComments) 1 else 0]
                onConfirm?.invoke(Pair(comments, images))
            }
            .setNegativeButton(R.string.label_button_cancel, null)
            .create()
    }
}
