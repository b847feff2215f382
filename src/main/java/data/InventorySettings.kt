package data

import app.cleanup.ConfigStore

/**
 * The inventory screens' settings, kept in ConfigStore under each screen's store key: whether
 * the paints are grouped and which groups are collapsed.
 */
object InventorySettings {
    suspend fun setUseGroups(key: String, useGroups: Boolean) = ConfigStore.putBoolean(key, useGroups)

    suspend fun setCollapsedGroups(key: String, collapsed: List<String>) = ConfigStore.putList(key, collapsed)
}
