/*
 * Passes a network request, possibly null, straight to the job's required-network setting.
 */
package app.jobs

import android.app.job.JobInfo
import android.net.NetworkRequest

internal fun applyNetworkRequest(builder: JobInfo.Builder, request: NetworkRequest?) {
    builder.setRequiredNetwork(request)
}
