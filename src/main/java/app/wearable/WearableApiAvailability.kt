/*
 * Suspends until Google Play services answers whether a given API can be used on this device, and
 * turns that answer into a Boolean.
 */
package app.wearable

import android.util.Log
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.AvailabilityException
import com.google.android.gms.common.api.HasApiKey
import kotlinx.coroutines.tasks.await

object WearableApiAvailability {
    private const val TAG = "WearableApiAvailability"

    suspend fun checkAvailability(api: HasApiKey<*>): Boolean {
        try {
            GoogleApiAvailability.getInstance().checkApiAvailability(api).await()
            return true
        } catch (c: AvailabilityException) {
            Log.d(TAG, api.javaClass.simpleName + " API is not available in this device.")
        }
        return false
    }
}
