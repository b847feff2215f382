/*
 * Hands removal of an image's files to the image's own deleteFiles.
 */
package de.garbelio.trackmytime.app

import de.garbelio.trackmytime.model.common.Image

fun deleteImageFilesCoroutine(it: Image) = it.deleteFiles()
