/*
 * A cached model carrying only its UUID.
 */
package de.garbelio.trackmytime.model.tracking

import cache.CachedModel

class CollapsedTrackingItem(override val uuid: String) : CachedModel
