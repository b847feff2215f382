/*
 * Holds the Wearable data, node, message and capability clients together with a coroutine scope,
 * plus its own serializer registry. The Factory companion builds all four clients from one
 * Context, so a caller needs only that context and a scope. The init block registers
 * ItemSerializer for DataItem when the hub is constructed.
 */
package app.wearable

import android.content.Context
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable
import kotlinx.coroutines.CoroutineScope
import model.DataItem
import serializers.ItemSerializer

class WearableHub(
    private val dataClient: DataClient,
    private val nodeClient: NodeClient,
    val messageClient: MessageClient,
    val capabilityClient: CapabilityClient,
    private val coroutineScope: CoroutineScope
) {
    private val serializers = TypeSerializerRegistry()
    private val items = mutableListOf<Any>()
    init {
        // Each hub gets a fresh registry, so this registration runs once per instance.
        serializers.register(DataItem::class, ItemSerializer)
    }

    companion object Factory {
        fun create(application: Context, coroutineScope: CoroutineScope): WearableHub
        {
            val dataClient = Wearable.getDataClient(application)
            val nodeClient = Wearable.getNodeClient(application)
            val messageClient = Wearable.getMessageClient(application)
            val capabilityClient = Wearable.getCapabilityClient(application)
            return WearableHub(dataClient, nodeClient, messageClient, capabilityClient, coroutineScope)
        }
    }

}
