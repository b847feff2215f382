/*
 * Turns the current stash into an InventoryBackup of product uuid, amount and group entries,
 * uploads it with the credentials' password and returns the server response.
 */
package de.garbelio.trackmytime.app

import app.api.WebClient
import de.garbelio.trackmytime.web.request.InventoryBackup
import de.garbelio.trackmytime.web.request.WebInventoryEntry
import de.garbelio.trackmytime.web.response.InventoryResponse
import app.dialogs.CredentialsDialog

internal suspend fun PaintInventoryActivity.buildBackup(
    credentials: CredentialsDialog.Credentials,
): InventoryResponse? {
    // Items whose palette reference has no product uuid are skipped, and a null stash uploads an
    // empty backup.
    val items = stash?.items?.mapNotNull { item ->
        val uuid = item.paletteRef?.product?.uuid ?: return@mapNotNull null
        WebInventoryEntry(pid = uuid, amount = item.amount, group = item.group)
    } ?: emptyList()
    val backup = InventoryBackup(items = items)
    // A null password is sent as an empty string.
    return WebClient.getApi().uploadPayload(backup, credentials.password.orEmpty())
}
