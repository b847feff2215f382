package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.cleanup.ThemeManager
import de.garbelio.trackmytime.R
import de.garbelio.trackmytime.model.common.Image

/** Shows a list of images one below the other (it only shows them, so read-only changes nothing yet). */
class ImagesDialog : DialogFragment() {
    private var readOnly = false
    private var images: List<Image> = emptyList()

    fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
    }

    fun show(activity: AppCompatActivity, images: List<Image>) {
        this.images = images
        show(activity.supportFragmentManager, javaClass.name)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val layout = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        images.forEach { image ->
            layout.addView(ImageView(context).apply {
                adjustViewBounds = true
                setImageURI(image.imageUri)
            })
        }
        return AlertDialog.Builder(context, ThemeManager.dialogTheme)
            .setView(ScrollView(context).apply { addView(layout) })
            .setPositiveButton(R.string.label_button_ok, null)
            .create()
    }
}
