/*
 * Holds a Workload and, when invoked from a coroutine, hands it to the shared RealmStorage delete
 * call.
 */
package de.garbelio.trackmytime.app

import com.fenmevik.firestart.storage.RealmStorage
import de.garbelio.trackmytime.model.tracking.Workload

class DeleteWorkload(private val workload: Workload) {
    suspend operator fun invoke() {
        RealmStorage.Companion.instance.delete(workload)
    }
}
