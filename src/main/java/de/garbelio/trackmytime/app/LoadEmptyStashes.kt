/*
 * Returns the result of InventoryHolder.emptyStashes() through a suspendable invoke operator.
 */
package de.garbelio.trackmytime.app

import app.cleanup.InventoryHolder

class LoadEmptyStashes {
    suspend operator fun invoke() = InventoryHolder.emptyStashes()
}
