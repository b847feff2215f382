/*
 * Message describing one project's name, time, tick count and ticking state, its parent and
 * children flags, and nullable details of a globally ticking project; every field has a default,
 * so an argument-free ProjectInfoMsg() can be built.
 */
package de.garbelio.fenmevik.common.messages

import java.util.Date

class ProjectInfoMsg(
    val name: String = "-",
    val time: String = "-",
    val isTicking: Boolean = false,
    val ticksSoFar: Long = 0,
    val uuid: String = "",
    val parentId: String? = null,
    val hasActiveRoot: Boolean = false,
    val hasChildren: Boolean = false,
    val globalTickingUuid: String? = null,
    val globalTickingTicks: Long? = null,
    val globalTickingName: String? = null,

    /**
     * the time when the counter started running for the current tick
     */
    var tickingStartedAt: Date = Date()
) : BaseMsg() {
    companion object {
    }
}
