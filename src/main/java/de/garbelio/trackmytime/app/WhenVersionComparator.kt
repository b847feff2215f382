/*
 * Orders news entries only by whether whenVersion is set. An entry with a version against one
 * without gives compareValues(false, true), a negative result, so set entries come first. Two set
 * or two null entries compare as 0.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.web.response.VersionResponse

class WhenVersionComparator : Comparator<VersionResponse.NewsEntry> {
    override fun compare(first: VersionResponse.NewsEntry, second: VersionResponse.NewsEntry): Int =
        compareValues(first.whenVersion == null, second.whenVersion == null)
}
