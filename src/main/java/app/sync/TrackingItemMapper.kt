package app.sync

import app.gallery.TimeFormatter
import de.garbelio.fenmevik.common.messages.ProjectInfoMsg
import de.garbelio.trackmytime.model.tracking.TrackingItem

/**
 * A missing name becomes an empty string. The root fields are null when project is null, while
 * projectIsCounting always comes from trackingItem.root.
 */
fun ProjectInfoMsg.Companion.fromTrackingItem(trackingItem: TrackingItem, project: TrackingItem?) = ProjectInfoMsg(
    trackingItem.name ?: "",
    TimeFormatter.format(trackingItem.timeInMs),
    trackingItem.isCounting,
    trackingItem.timeInMs,
    trackingItem.uuid,
    parentUuid = trackingItem.parent?.uuid,
    hasChildren = trackingItem.children.any(),
    projectIsCounting = trackingItem.root.isCounting,
    rootUuid = project?.uuid,
    rootTimeInMs = project?.timeInMs,
    rootName = project?.name,
)
