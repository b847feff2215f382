package core

import android.content.Context
import de.garbelio.trackmytime.model.common.Achievement
import de.garbelio.trackmytime.model.inventory.Inspections

/**
 * Keeps the listeners that want to hear of reached achievements. InspectionsActivity registers
 * one and hands over its inspections once they are loaded.
 */
object AchievementTracker {

    private val listeners = ArrayList<(Achievement) -> Unit>()

    fun addListener(listener: (Achievement) -> Unit) {
        listeners.add(listener)
    }

    /**
     * No achievement type (Achievement.Type) is counted from inspection images, so nothing is
     * reached here and no listener is told.
     */
    fun update(context: Context, inspections: Inspections) {
    }
}
