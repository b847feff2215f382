/*
 * Sends project and version messages to one wearable node over the Wearable message API, and
 * relays timer capability changes to a callback. Every action goes through runIfEnabled, which
 * checks API availability once and silently swallows exceptions. withProjectInfo must run first
 * because it picks nodeId, and the send methods do nothing while nodeId is null. runScheduled
 * registers the callback that onCapabilityChanged invokes, and toggleStartStopTimer removes that
 * listener.
 */
package app.sync

import android.content.Context
import app.wearable.WearableApiAvailability
import app.wearable.WearableHub
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import de.garbelio.fenmevik.common.messages.BaseMsg
import de.garbelio.fenmevik.common.messages.ChildrenInfoMsg
import de.garbelio.fenmevik.common.messages.ProjectInfoMsg
import kotlinx.coroutines.CoroutineScope

class ProjectSyncer(private val context: Context) : CapabilityClient.OnCapabilityChangedListener {
    /**
     * Set only by withProjectInfo; it stays null until then, or when no reachable node was found.
     */
    private var nodeId: String? = null
    /**
     * Null means not yet checked; once set, the true or false result is kept for the object's
     * lifetime.
     */
    private var apiAvailable: Boolean? = null

    // 1. API-Verfügbarkeit einmalig prüfen und das Ergebnis merken:
    suspend fun isApiAvailable(): Boolean {
        if (apiAvailable != null) return apiAvailable!!
        // If context is not a CoroutineScope, false is cached and every later action is skipped.
        val scope = context as? CoroutineScope ?: run {
            apiAvailable = false
            return false
        }
        val hub = WearableHub.create(context, scope)
        apiAvailable = WearableApiAvailability.checkAvailability(hub.capabilityClient) &&
            WearableApiAvailability.checkAvailability(hub.messageClient)
        return apiAvailable!!
    }

    // 2. Einheitlicher Wrapper
    private suspend fun runIfEnabled(block: () -> Unit) =
        if (!isApiAvailable()) Unit else try { block() } catch (e: Exception) {};

    suspend fun syncVersion() {
        nodeId?.let { id ->
            runIfEnabled {
                Wearable.getMessageClient(context)
                    .sendMessage(id, "/version", Gson().toJson(BaseMsg())?.toByteArray())
                    .addOnSuccessListener { /* sent */ }
                    .addOnFailureListener { /* ignore errors */ }
            }
        }
    }

    suspend fun withProjectInfo(block: () -> Unit) {
        runIfEnabled {
            // Tasks.await blocks the calling thread until the lookup finishes; if the lookup
            // fails, runIfEnabled swallows the error and block never runs.
            val info = Tasks.await(
                Wearable.getCapabilityClient(context)
                    .getCapability("receive_project_info", CapabilityClient.FILTER_REACHABLE)
            )
            // Bevorzugt einen Knoten in der Nähe, sonst den zuletzt gefundenen
            nodeId = info.nodes.firstOrNull { it.isNearby }?.id
                ?: info.nodes.lastOrNull()?.id

            // Runs even when nodeId ended up null, so any sends made inside block are then
            // skipped.
            block()
        }
    }

    /**
     * Removes the listener added by runScheduled; timerCallback stays set but is no longer called.
     */
    suspend fun toggleStartStopTimer() {
        runIfEnabled {
            Wearable.getCapabilityClient(context)
                .removeListener(
                    this,
                    "start_stop_project_timer"
                )
        }
    }

    suspend fun syncProjectInfo(msg: ProjectInfoMsg) {
        nodeId?.let { id ->
            runIfEnabled {
                // Fire-and-forget: the message is the JSON bytes of msg, and delivery failures are
                // ignored.
                Wearable.getMessageClient(context)
                    .sendMessage(id, "/project", Gson().toJson(msg)?.toByteArray())
                    .addOnSuccessListener { /* sent */ }
                    .addOnFailureListener { /* ignore errors */ }
            }
        }
    }

    suspend fun syncChildrenInfo(msg: ChildrenInfoMsg) {
        nodeId?.let { id ->
            runIfEnabled {
                Wearable.getMessageClient(context)
                    .sendMessage(id, "/childrenInfo", Gson().toJson(msg)?.toByteArray())
                    .addOnSuccessListener { /* sent */ }
                    .addOnFailureListener { /* ignore errors */ }
            }

        }
    }

    private var timerCallback: (() -> Unit)? = null

    suspend fun runScheduled(block: () -> Unit) {
        runIfEnabled {
            timerCallback = block
            Wearable.getCapabilityClient(context).addListener(this, "start_stop_project_timer")
        }
    }

    /**
     * Fires on any change to the watched capability without inspecting capabilityInfo.
     */
    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        timerCallback?.invoke()
    }

}
