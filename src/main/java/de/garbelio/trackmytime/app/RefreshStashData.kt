package de.garbelio.trackmytime.app

import app.cleanup.ConfigStore
import app.cleanup.InventoryHolder
import app.cleanup.PaletteRepository
import de.garbelio.trackmytime.R

/**
 * Use-Case: Aktualisiert Inventar-Daten aus Persistenz.
 */
class RefreshStashData(private val activity: PaintInventoryActivity) {
    /**
     * Order matters: settings are read before grouping, and the stash is assigned before
     * refreshData, so the view sees consistent state.
     */
    suspend operator fun invoke() {
        // Repositories zurücksetzen
        InventoryHolder.reset()
        // Cached palettes are invalidated first so the following load reads fresh data.
        PaletteRepository.invalidate()
        // Gruppierungs-Einstellung neu lesen
        activity.isUseGroups = ConfigStore.instance.getBoolean(activity.storeKey, activity.isUseGroups)
        // Projektmodus neu lesen
        activity.isProjectMode = ConfigStore.instance.getBoolean(activity.getString(R.string.tracking_project_mode), activity.isProjectMode)
        // Palette (Stash) neu lesen …
        val stash = activity.paletteProvider?.getOrCreateStash() ?: return
        activity.stash = stash
        // Grouping uses useGroups as just reread above; reading it afterwards would group with the
        // stale value.
        activity.displayedItems = PaintInventoryActivity.buildGroupedList(stash.items, activity.isUseGroups)

        // … gespeicherte Gruppenliste neu lesen
        activity.collapsedGroups = ConfigStore.instance.getList(activity.storeKey)
        // Tracking-Items neu lesen, wenn im Projektmodus
        if (activity.isProjectMode) {
            // Tracking items load only in project mode; otherwise the previous ones stay as they
            // were.
            activity.loadProjects()
        }
        // aktualisierte Daten darstellen
        activity.refreshData()
    }
}
