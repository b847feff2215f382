/*
 * Waits 500 ms, then, only if selectId still equals this request's id, adds a swatch at (x, y)
 * when inlineAmounts is set, otherwise selects nearby.
 */
package de.garbelio.trackmytime.app

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

suspend fun LocatorActivity.reselectAfterDelay(
    selectRunnerId: Long,
    selectId: Ref.LongRef,
    x: Float,
    y: Float
) {
    delay(500)
    // only the most recent selection request is handled
    if (selectRunnerId == selectId.element) {
        if (inlineAmounts) {
            onAddSwatch(x, y)
        } else {
            onSelectNearby(
                x,
                y
            )
        }
    }
}
