/*
 * Merges bits into a kit on the IO dispatcher, then closes the wait dialog and the build dialog
 * and runs the completion callback. It then passes an intent for the kit screen, carrying the
 * kit's uuid, to the build dialog.
 */
package app.dialogs

import android.content.Intent
import app.cleanup.KitRepository
import app.ui.ContextHelper
import de.garbelio.trackmytime.app.KitActivity
import de.garbelio.trackmytime.model.bitz.Bit
import de.garbelio.trackmytime.model.bitz.Kit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun kitOpenActivity(
    waitForIoDialog: RunTaskDialog,
    buildDialogFragment: BuildDialogFragment,
    list: List<Bit>,
    kit: Kit,
) {
    // withContext suspends until the merge returns, so the dialogs close only after it finishes.
    withContext(Dispatchers.IO) {
        KitRepository.instance.mergeBitsInto(list, kit)
    }
    waitForIoDialog.dismiss()
    buildDialogFragment.dismiss()
    buildDialogFragment.onDone?.invoke()

    ContextHelper.activityOf(buildDialogFragment)
        .let { Intent(it, KitActivity::class.java) }
        .apply { putExtra("itemId", kit.uuid) }
        .also { buildDialogFragment.S1(it) }
}
