/*
 * Extension returning the SharedInstance from getInstance, for any InstanceRegistry.
 */
package instance

fun InstanceRegistry.getDefaultInstance(): SharedInstance = SharedInstance.getInstance()
