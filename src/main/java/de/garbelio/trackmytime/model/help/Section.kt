/*
 * Describes one help section with title, screenshot, explanations and optional nested child
 * sections.
 */
package de.garbelio.trackmytime.model.help

import android.net.Uri

class Section(
    var id: String,
    var title: String,
    var icon: Uri?,
    var description: String,
    var screenshot: Uri,
    var explanations: List<Explanation>,
    var sections: List<Section>?,
) {

    /**
     * Starts at zero and is not changed anywhere in this class.
     */
    var nestingLevel = 0

}
