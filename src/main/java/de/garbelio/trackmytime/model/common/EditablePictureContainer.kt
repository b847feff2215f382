/*
 * Narrows PictureContainer's read-only image list to a mutable one, so images can be added and
 * removed.
 */
package de.garbelio.trackmytime.model.common

interface EditablePictureContainer:PictureContainer {
  override val images:MutableList<Image>
}
