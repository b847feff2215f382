/*
 * Request carrying an optional uuid, null by default, plus BaseRequest's version fields.
 */
package de.garbelio.fenmevik.common.messages

class ProjectRequest(val uuid: String? = null) : BaseRequest() {
}
