/*
 * Narrows a job scheduler to the WorkManager system job namespace, with lint's API check
 * suppressed.
 */
package app.jobs

import android.app.job.JobScheduler

@Suppress("NewApi")
internal object WorkJobScheduler {

    fun getNamespacedScheduler(jobScheduler: JobScheduler): JobScheduler {
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler")
    }
}
