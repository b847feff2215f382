/*
 * Reads the collapsed-tree setting from the default shared preferences and hands it to
 * TrackingItemView, using false when the key is unset.
 */
package de.garbelio.trackmytime.app

import androidx.preference.PreferenceManager
import de.garbelio.trackmytime.view.items.TrackingItemView

fun applyCollapsedPreference(activity: SessionActivity) {
    val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
    TrackingItemView.setCollapsedTree(prefs.getBoolean(activity.getString(R.string.pref_key_list_to_collapsed_tree), false))
}
