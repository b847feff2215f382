/*
 * Version response, where the app and library versions default to 0, with optional
 * required-version rules, a text field and a list of news entries.
 */
package de.garbelio.trackmytime.web.response

class VersionResponse {
    var version = 0
    var libraryVersion = 0
    var requiredMinVersion: Int? = null
    var requiredWhenVersions: List<Int>? = null
    var heresy: String? = null
    var news: List<NewsEntry>? = null

    class NewsEntry {
        var id = ""
        var whenVersion: Int? = null
        var minVersion: Int? = null
        var title: String? = null
        var text: String? = null
        var date: String? = null
        /**
         * This defaults to -1, not null, so the value stays -1 when the JSON has no delay and the
         * no-argument constructor runs.
         */
        var delay: Int? = -1
    }
}
