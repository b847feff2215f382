/*
 * Sets a boolean preference that tells whether any key from a comma-separated list occurs in the
 * stored app_stream_key config string.
 */
package de.garbelio.trackmytime.app

import android.content.SharedPreferences
import androidx.core.content.edit
import app.cleanup.ConfigStore
import de.garbelio.trackmytime.R

private suspend fun streamKeyFlag(keys: String?, pref: SharedPreferences, activity: MainActivity) {
    val availableKeys = (keys ?: "").split(",").filter { it.length > 0 }

    val storedKeys : String = ConfigStore.getString("app_stream_key") ?: ""
    // Matching is by substring, so keys "ab,cd" against stored "xabx" give true, while null or
    // empty keys give false.
    val enabled: Boolean = availableKeys.any { storedKeys.contains(it) }

    pref.edit {
        putBoolean(activity.getString(R.string.app_stream_key_enabled_key), enabled)
    }
}
