/*
 * Marks a news entry as shown by storing `shown` plus its id under "shown_news", the key
 * LoadShownNewsCoroutine reads.
 */
package de.garbelio.trackmytime.app

import app.cleanup.ConfigStore
import de.garbelio.trackmytime.web.response.VersionResponse

class SaveShownNewsCoroutine(
    private val shown: List<String>,
    private val entry: VersionResponse.NewsEntry
) {
    suspend operator fun invoke() {
        // No check for duplicates: an id already in `shown` is appended again.
        ConfigStore.instance.setList("shown_news", shown + entry.id)
    }
}
