package cleanup

import de.garbelio.trackmytime.model.help.Section

/**
 * The help sections fetched by HelpActivity, kept for HelpSectionActivity while the app runs.
 */
object HelpCache {
    var sections: List<Section>? = null
}
