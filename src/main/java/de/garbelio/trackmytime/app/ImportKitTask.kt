/*
 * Downloads a shared kit by id on the IO dispatcher and maps it to a local kit. On success it
 * caches the kit, marks it editable and starts a downloader for the kit's images. The downloader
 * then calls back in one of two ways. A name callback only refreshes the progress display. An
 * options callback hands the selection to the activity's kit import. A failed download or mapping
 * skips the downloader and goes straight to the progress display with no kit.
 */
package de.garbelio.trackmytime.app

import app.api.WebApi
import app.api.WebClient
import app.api.WebDtoMapper
import app.backup.LocalBackupDownloader
import app.cleanup.KitCache
import app.dialogs.ProgressDialog
import de.garbelio.trackmytime.model.bitz.Kit
import de.garbelio.trackmytime.web.request.WebKit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImportKitTask(
    private val webKit: WebKit,
    private val activity: KitsActivity,
    private val progress: ProgressDialog
) {
    suspend fun run() {
        withContext(Dispatchers.IO) { importWebKit() }
    }

    private suspend fun importWebKit() {
        val api: WebApi = WebClient.getApi()
        // Underscores are stripped from the id before the request; a missing id is sent as an
        // empty string.
        val webK = api.downloadKit(webKit.uuid?.replace("_", "") ?: "")
        if (webK != null) {
            val kit = WebDtoMapper().toKit(webK)
            if (kit != null) {
                KitCache.updateKit(webK, kit)
                kit.isEditable = true
                val images = KitsActivity.collectWebImages(activity, webK)
                val downloader = LocalBackupDownloader(activity)
                downloader.setOnNameSelected { name -> onImportNameSelected(activity, progress, name) }
                downloader.setOnOptionsSelected { dataUuid, kitAmount, bitsAmount, primaryTagName, secondaryTagNames ->
                    onImportOptionsSelected(
                        activity,
                        kit,
                        progress,
                        dataUuid,
                        kitAmount,
                        bitsAmount,
                        primaryTagName,
                        secondaryTagNames
                    )
                }
                // The collected image names are passed as varargs. The early return keeps the
                // no-kit progress call below from also running.
                downloader.start(*images.toTypedArray<String>())
                return
            }
        }
        // Reached only when the download or the mapping returned null, so no kit is passed on.
        KitsActivity.showImportProgress(activity, null, progress)
    }

    private fun onImportNameSelected(
        activity: KitsActivity,
        progress: ProgressDialog,
        name: String
    ) {
        KitsActivity.showImportProgress(activity, null, progress)
    }

    private fun onImportOptionsSelected(
        activity: KitsActivity,
        kit: Kit,
        progress: ProgressDialog,
        dataId: Int,
        kitId: Int,
        bitId: Int,
        subTagName: String?,
        superTagNames: String?
    ): Boolean {
        // Both tag names are asserted non-null here, so a null from the downloader throws
        // NullPointerException instead of importing.
        return KitsActivity.importKit(activity, kit, dataId, kitId, bitId, subTagName!!, superTagNames!!, progress)
    }
}
