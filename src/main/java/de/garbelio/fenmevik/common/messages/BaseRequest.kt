/*
 * Request base stamping API_VERSION and MIN_VERSION_REQUIRED_PHONE by default; either may be null.
 */
package de.garbelio.fenmevik.common.messages

open class BaseRequest(
    val version: Int? = API_VERSION,
    val minVersionRequired: Int? = MIN_VERSION_REQUIRED_PHONE,
) {
}
