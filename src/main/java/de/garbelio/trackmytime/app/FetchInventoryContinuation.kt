package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.web.response.InventoryResponse
import app.dialogs.CredentialsDialog

internal suspend fun PaintInventoryActivity.fetchInventory(
    credentials: CredentialsDialog.Credentials,
): InventoryResponse? =
    getSharedState().downloadPayload(
        credentials.meta.orEmpty(),
        credentials.password.orEmpty(),
    )
