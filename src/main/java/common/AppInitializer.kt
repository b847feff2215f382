package common

import android.content.Context
import app.cleanup.ConfigStore

/**
 * Brings the app's cached state in line with the store, e.g. after a backup replaced it: with
 * reload the cached config values are dropped so they are read again from the new store.
 */
object AppInitializer {
    fun initialize(context: Context, reload: Boolean) {
        if (reload) ConfigStore.clear()
    }
}
