/*
 * Models one part with an optional owning holder and kit, an amount, and an optional reference bit
 * that lends it identity and images.
 */
package de.garbelio.trackmytime.model.bitz

import java.util.UUID

class Bit(name: String?, uuid: String = UUID.randomUUID().toString()) : Classifiable(name, uuid) {
	var parent: BitHolder? = null
	var kit: Kit? = null
	var amount: Int? = null
	var bitRef: Bit? = null
	var partNumber: String? = null
	var editable = true
	var isTransient = false
	
	val displayImages
		get() = images.asSequence()
			.ifEmpty { bitRef?.images?.asSequence() ?: emptySequence() }.take(4)
	
	val isOwned: Boolean
		get() = kit != null && kit!!.isOwned
	
	/**
	 * Two bits relate when they share a uuid directly or through either one's bitRef; two null
	 * refs never match.
	 */
	fun relatesTo(other: Bit) =
		uuid == other.uuid || uuid == other.bitRef?.uuid || bitRef?.uuid == other.uuid || (bitRef?.uuid != null && bitRef?.uuid == other.bitRef?.uuid)
	
	val isOwnedByAssembly get() = parent != null && parent != kit
	
	
	override fun toString(): String {
		return "${name ?: "-"} (x$amount) [$uuid][ref=$bitRef] in kit [${kit ?: "-"}]"
	}
}
