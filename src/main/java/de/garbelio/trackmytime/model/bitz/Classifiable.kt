/*
 * Base model giving kits and bits a name, a uuid (random unless supplied), and mutable lists of
 * comments, images and free-text tags.
 */
package de.garbelio.trackmytime.model.bitz

import de.garbelio.trackmytime.model.common.Comment
import de.garbelio.trackmytime.model.common.CommentsContainer
import de.garbelio.trackmytime.model.common.EditablePictureContainer
import de.garbelio.trackmytime.model.common.Image

import java.util.UUID

import cache.CachedModel

open class Classifiable(
	var name: String?,
	override val uuid: String = UUID.randomUUID().toString()
) : CachedModel, CommentsContainer, EditablePictureContainer {
	override val comments: ArrayList<Comment> = arrayListOf()
	override val images: ArrayList<Image> = arrayListOf()
	val tags: ArrayList<String> = arrayListOf()
}
