package serializers

import model.DataItem
import serialization.Serializer

/** The serializer app.wearable.WearableHub registers for DataItem. */
object ItemSerializer : Serializer<DataItem>
