/*
 * Response pairing a nullable id with a nullable InventoryBackup payload.
 */
package de.garbelio.trackmytime.web.response

import de.garbelio.trackmytime.web.request.InventoryBackup

data class InventoryResponse(
    val id: String?,
    val payload: InventoryBackup?
): ApiResponse()
