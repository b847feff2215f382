/*
 * Request naming a uuid, carrying BaseRequest's default version fields.
 */
package de.garbelio.fenmevik.common.messages

class ChildrenRequest(val uuid: String = "") : BaseRequest() {
}
