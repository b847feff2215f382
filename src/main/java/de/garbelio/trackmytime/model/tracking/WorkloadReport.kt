/*
 * Open holder of remaining work, total estimate and due date, each nullable.
 */
package de.garbelio.trackmytime.model.tracking

import java.util.Date

open class WorkloadReport {
    var remainingWorkNeeded: Long? = null
    var totalWorkEstimated: Long? = null
    var dueAt: Date? = null
}
