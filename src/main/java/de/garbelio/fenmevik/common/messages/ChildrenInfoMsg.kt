/*
 * Message listing child entries with a uuid and parentId, plus BaseMsg's default version fields.
 */
package de.garbelio.fenmevik.common.messages

class ChildrenInfoMsg(val uuid: String?, val parentId: String?,  val children: List<ChildInfo>) : BaseMsg() {
}
