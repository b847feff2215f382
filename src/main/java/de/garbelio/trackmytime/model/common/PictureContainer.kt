/*
 * Exposes a read-only list of images; EditablePictureContainer narrows it to a mutable list.
 */
package de.garbelio.trackmytime.model.common

interface PictureContainer {
  val images:List<Image>
}
