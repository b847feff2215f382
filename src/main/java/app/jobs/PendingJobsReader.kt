/*
 * Returns every job the given scheduler still has pending, with lint's API-level check suppressed.
 */
package app.jobs

import android.app.job.JobInfo
import android.app.job.JobScheduler

@Suppress("NewApi")
internal object PendingJobsReader {

    fun getPendingJobs(jobScheduler: JobScheduler): List<JobInfo> {
        return jobScheduler.allPendingJobs
    }
}
