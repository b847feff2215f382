/*
 * One child entry; tickingStartedAt defaults to construction time and may be reassigned.
 */
package de.garbelio.fenmevik.common.messages

import java.util.Date

class ChildInfo(val name: String, val time: String, val uuid: String, val ticksSoFar: Long = 0, val isTicking: Boolean = false, var tickingStartedAt: Date = Date()) {
}
