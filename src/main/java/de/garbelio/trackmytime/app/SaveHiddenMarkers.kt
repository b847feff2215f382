/*
 * Writes the activity's current hidden markers to the config store under the key "hiddenMarkers".
 */
package de.garbelio.trackmytime.app

import app.cleanup.ConfigStore

class SaveHiddenMarkers(private val activity: MainActivity) {
    suspend operator fun invoke() {
        ConfigStore.instance.setList("hiddenMarkers", activity.getHiddenMarkers())
    }
}
