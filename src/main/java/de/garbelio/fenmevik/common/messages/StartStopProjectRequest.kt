/*
 * Request with a uuid and a start flag that defaults to true.
 */
package de.garbelio.fenmevik.common.messages

class StartStopProjectRequest(val uuid: String = "", val start: Boolean = true) : BaseRequest() {


}
