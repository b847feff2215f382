/*
 * Static helpers forwarding to WorkManagerFacade to fetch the default or a chosen facade, or
 * insert a spec.
 */
package work.storage

import model.WorkSpec
import model.WorkSpecRecord

abstract class WorkSpecEnqueue {
    companion object {
        @JvmStatic
        fun getDefault(): WorkManagerFacade? {
            return WorkManagerFacade.getDefault()
        }

        @JvmStatic
        fun getFacade(circumventDefaultWorkManager: Boolean): WorkManagerFacade? {
            return WorkManagerFacade.getFacade(circumventDefaultWorkManager)
        }

        /**
         * Converts the spec with WorkSpecRecord.from before insert; the facade produces the
         * returned holder.
         */
        @JvmStatic
        fun enqueueSpec(facade: WorkManagerFacade, spec: WorkSpec): WorkIdHolder {
            return facade.insert(WorkSpecRecord.from(spec))
        }
    }
}
