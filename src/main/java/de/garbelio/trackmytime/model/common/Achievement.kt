/*
 * An achievement of one of the listed types, with a display name and description. Its achieved
 * flag starts false and can be changed.
 */
package de.garbelio.trackmytime.model.common

import java.util.UUID

class Achievement(
    val uuid: String = UUID.randomUUID().toString(),
    var type: Type,
    var name: String,
    var description: String
) {
    enum class Type {
        FiveDaysInARow,
        TwentyDaysAMonth,
        TwoHoursOnASingleDay,
        TenHoursAWeek,
        OneSwatch,
        FiveSwatches
    }

    var achieved = false

}
