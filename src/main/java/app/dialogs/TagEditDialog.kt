/*
 * Shows a tag editor for a list of tags with optional suggestions and sends every change directly
 * to changeListener. show stores the data, and the first onResume copies it into the editTags view
 * and starts its listeners. If tags or changeListener is missing, for example after recreation,
 * when the fields are empty again, it closes at once.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import de.garbelio.trackmytime.R
import app.databinding.EditTagsBinding
import de.garbelio.trackmytime.model.common.Image

class TagEditDialog : BaseBindingDialog<EditTagsBinding>(R.layout.dlg_tags_edit) {
    private var firstShow = true
    private var tags: List<String>? = null
    private var availableTags: List<String>? = null
    private var previews: List<Image>? = null
    private var multiTags: Array<MutableList<String>>? = null
    var changeListener: ((List<String>) -> Unit)? = null

    fun show(
        context: AppCompatActivity,
        tags: List<String>,
        availableTags: List<String>? = null,
    ) {
        this.tags = tags
        this.availableTags = availableTags
        show(context.supportFragmentManager, TagEditDialog::class.java.name)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)
        d.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return d
    }

    override fun onResume() {
        super.onResume()
        // Setup runs once per instance, so later resumes keep the editor's state.
        if (firstShow.not()) return
        firstShow = false
        val tags = tags
        val changeListener = changeListener
        if (tags == null || changeListener == null) {
            Log.e(TagEditDialog::class.java.name, "No confirmation listener set or no data available")
            dismiss()
            return
        }
        binding.run {
            // Both this button and the editor's onDone only close the dialog; edits have already
            // been reported through onChanged.
            selectAllButton.setOnClickListener { dismiss() }
            // An ArrayList is edited in place, so callers that read their own tag list see the
            // change; any other list, which may be read-only, is copied.
            editTags.tags = (tags as? ArrayList<String>) ?: tags.toMutableList()
            editTags.multiTags = multiTags
            editTags.availableTags = availableTags
            editTags.previews = previews
            // There is no confirm step: the caller's listener receives each change as it happens.
            editTags.onChanged = changeListener
            editTags.onDone = { dismiss() }
            editTags.nameEdit.requestFocus()
            editTags.initListeners()
        }
    }
}
