package app.sync

import app.gallery.TimeFormatter
import de.garbelio.fenmevik.common.messages.ProjectInfoMsg
import de.garbelio.trackmytime.model.tracking.TrackingItem

/**
 * A missing name becomes an empty string. The running project's fields (globalTicking*) are null
 * when project is null, while hasActiveRoot always comes from trackingItem's root.
 */
fun ProjectInfoMsg.Companion.fromTrackingItem(trackingItem: TrackingItem, project: TrackingItem?) = ProjectInfoMsg(
    trackingItem.name ?: "",
    TimeFormatter.formatDuration(trackingItem.getTimeInMs()),
    trackingItem.isCounting,
    trackingItem.getTimeInMs(),
    trackingItem.uuid,
    parentId = trackingItem.parent?.uuid,
    hasChildren = trackingItem.children.any(),
    hasActiveRoot = trackingItem.getRoot().isCounting,
    globalTickingUuid = project?.uuid,
    globalTickingTicks = project?.getTimeInMs(),
    globalTickingName = project?.name,
)
