/*
 * Pairs an icon with a description and an optional link identifier.
 */
package de.garbelio.trackmytime.model.help

import android.net.Uri

class Explanation(
    var icon: Uri,
    var description: String,
    var linkId: String? = null
)
