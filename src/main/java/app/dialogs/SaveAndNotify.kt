/*
 * Finds the refs that share the given product uuid and links them to the ref's palette entry, both
 * on the IO dispatcher. Back on the caller's context, it then dismisses the overlay, shows a toast
 * and refreshes the fragment's views.
 */
package app.dialogs

import app.ui.ContextHelper
import de.garbelio.trackmytime.model.palette.PaletteRef
import de.garbelio.trackmytime.view.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveAndNotify(
    private val overlay: LoadingOverlay,
    private val fragment: PaletteEditFragment,
    private val uuid: String,
    private val ref: PaletteRef
) {
    suspend operator fun invoke() {
         val linkedRefs = withContext(Dispatchers.IO) {
            LoadPaletteRefByUuid(uuid)()
        }

        withContext(Dispatchers.IO) {
            LinkPaletteEntry(ref, linkedRefs)()
        }
        // This runs only after both IO steps finish, so if either step throws, the overlay stays
        // up.
        overlay.dismiss()
        ToastUtils.makeAndShowToast(
            fragment.getString(
                2131886633
            ),
            ContextHelper.getContext(fragment),
            0
        )
        fragment.refreshViewsWithName(true)
    }
}
