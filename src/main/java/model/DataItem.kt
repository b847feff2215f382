package model

/** An item of the Wearable data layer, the type app.wearable.WearableHub registers a serializer for. */
class DataItem
