/*
 * Wraps one WorkSpecId; WorkSpecEnqueue.enqueueSpec hands one back from facade.insert.
 */
package work.storage

import model.WorkSpecId

class WorkIdHolder(val workId: WorkSpecId)
