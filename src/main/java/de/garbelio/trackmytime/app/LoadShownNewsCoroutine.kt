/*
 * Reads the stored ids of shown news, giving an empty list when the store returns null.
 */
package de.garbelio.trackmytime.app

import app.cleanup.ConfigStore

class LoadShownNewsCoroutine {
    suspend operator fun invoke(): List<String> = ConfigStore.instance.getList("shown_news") ?: listOf()
}
