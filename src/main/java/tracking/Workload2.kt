package tracking

import de.garbelio.trackmytime.model.tracking.Workload

/** A workload with the time tracked on its item, as the workload editor and WorkloadView show it. */
open class Workload2 : Workload() {
    private var timeInMs: Long? = null

    fun setTimeInMs(timeInMs: Long) {
        this.timeInMs = timeInMs
    }

    fun currentWorkAmount(): Long? = timeInMs
}
