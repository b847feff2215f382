/*
 * Constants for the API version, message paths, capability names and minimum peer versions.
 */
package de.garbelio.fenmevik.common.messages

const val API_VERSION = 2

const val UPDATE_PROJECT_MESSAGE_PATH = "/project"
/**
 * Same string as UPDATE_PROJECT_MESSAGE_PATH; a receiver matching on path sees both alike.
 */
const val REQUEST_INFO_MESSAGE_PATH = "/project"
const val REQUEST_CHILDREN_MESSAGE_PATH = "/children"

const val CHILDREN_INFO_MESSAGE_PATH = "/childrenInfo"

const val VERSION_MESSAGE_PATH = "/version"

const val REQUEST_START_STOP_PROJECT_MESSAGE_PATH = "/startStop"

const val WEAR_CAPABILITY = "receive_project_info"
const val PHONE_CAPABILITY = "start_stop_project_timer"

const val MIN_VERSION_REQUIRED_PHONE = 0
const val MIN_VERSION_REQUIRED_WEAR = 0
