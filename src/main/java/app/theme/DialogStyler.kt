package app.theme

import android.app.Dialog
import androidx.annotation.LayoutRes

/**
 * Styling hook BaseBindingDialog passes its dialog through; hands the dialog back.
 */
object DialogStyler {
    fun style(dialog: Dialog, @LayoutRes layoutRes: Int): Dialog = dialog
}
