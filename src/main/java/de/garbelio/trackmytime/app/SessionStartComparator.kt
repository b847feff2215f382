/*
 * Sorts sessions by start time, newest first, so a start of 5000 sorts before 3000.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.tracking.Session

class SessionStartComparator : Comparator<Session> {
    override fun compare(o: Session, o1: Session): Int {
        return compareValues(o1.start.time, o.start.time)
    }
}
