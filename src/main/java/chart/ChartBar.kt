package chart

import de.garbelio.trackmytime.model.tracking.Session

/** One bar of the time chart: a day with its sessions; index alternates with the week (bar colour). */
class ChartBar {
    var label: String? = null
    var valueLabel: String? = null
    var index = 0
    var sessions: MutableList<Session>? = null
    /** Tracked time of the day in ms. */
    var total = 0L
    val value: Float get() = total.toFloat()
}
