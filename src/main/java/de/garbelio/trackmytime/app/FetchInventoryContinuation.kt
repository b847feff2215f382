/*
 * Downloads a stored inventory backup using the credentials' meta value and password, sending each
 * as an empty string when null.
 */
package de.garbelio.trackmytime.app

import app.api.WebClient
import de.garbelio.trackmytime.web.response.InventoryResponse
import app.dialogs.CredentialsDialog

internal suspend fun PaintInventoryActivity.fetchInventory(
    credentials: CredentialsDialog.Credentials,
): InventoryResponse? =
    WebClient.getApi().downloadPayload(
        credentials.meta.orEmpty(),
        credentials.password.orEmpty(),
    )
