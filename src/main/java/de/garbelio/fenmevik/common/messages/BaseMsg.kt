package de.garbelio.fenmevik.common.messages

/**
 * The defaults stamp each message with API_VERSION and the phone's minimum version.
 */
open class BaseMsg(
    val version: Int? = API_VERSION,
    /**
     * specifies the minimum required version of the application
     * to which the other part of the connection must meet to enable
     * communication.
     */
    val minVersionRequired: Int? = MIN_VERSION_REQUIRED_PHONE,
) {
}
