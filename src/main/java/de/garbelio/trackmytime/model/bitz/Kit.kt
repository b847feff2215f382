/*
 * Models a kit that holds assemblies and bits. While propagation is on, adding to either list
 * links the new item back to this kit. The editable flag is pushed down to the items held, and the
 * derived getters recount and rebuild their lookups and images on each read.
 */
package de.garbelio.trackmytime.model.bitz

import android.net.Uri

import observable.ObservableList

import java.util.Date
import java.util.UUID

import util.findFirstNotNull
import util.flatMapSequence

class Kit(name: String, uuid: String = UUID.randomUUID().toString(), created: Date? = Date()) : Classifiable(name, uuid), BitHolder {
	var created: Date? = created
	var lastUpdated: Date? = null
	var sculptors: String? = null
	var manufacturer: String? = null
	var releaseYear: Int? = null
	var sprues: SprueCollection? = null
	var instructionsUrl: Uri? = null
	var amount: Int? = null
	var incomplete: Boolean? = null
	var isOwned: Boolean = false
	var isBuildPlan: Boolean = false
	var isTransient: Boolean = false
	var haveLocally: Boolean = true
	var propagation = true
	
	/**
	 * With propagation off, added assemblies keep their own links. sourceKit is set only for kits
	 * that are neither owned nor build plans.
	 */
	val assemblies: MutableList<Assembly> = ObservableList<Assembly>().apply {
		onAdd { assembly ->
			if (propagation) {
				assembly.parent = this@Kit
				if (!isOwned && !isBuildPlan)
					assembly.sourceKit = this@Kit
				assembly.kit = this@Kit
			}
		}
	}
	override val bits: MutableList<Bit> = ObservableList<Bit>().apply {
		onAdd {
			if (propagation) {
				it.parent = this@Kit
				it.kit = this@Kit
			}
		}
	}
	
	var editable = true
		set(value) {
			field = value
			assemblies.forEach { assembly ->
				assembly.editable = value
			}
			bits.forEach { bit ->
				bit.editable = value
			}
		}
	
	fun findAssembly(itemId: String) = assemblies.findFirstNotNull { it.findAssembly(itemId) }
	
	fun findBit(item: Bit) = bits.find {
		it.uuid == item.uuid
				|| it.uuid == item.bitRef?.uuid
				|| it.bitRef?.uuid == item.uuid
				|| it.bitRef?.uuid != null && it.bitRef?.uuid == item.bitRef?.uuid
	}
	
	fun findUses(bit: Bit): List<Assembly> {
		return mutableListOf<Assembly>()
			.apply {
				assemblies.forEach { assembly ->
					addAll(assembly.findUses(bit))
				}
			}
	}
	
	val totalAssembliesCount: Int
		get() = assemblies.sumOf { it.amount ?: 1 }
	
	val variantsCount: Int
		get() = assemblies.sumOf { if (it.isVariant) it.amount ?: 1 else 0 }
	
	val totalBitCount: Int get() = bits.sumOf { it.amount ?: 1 }
	/**
	 * Bits without an amount count as zero in an owned kit and as one otherwise; for example,
	 * amounts 3 and null give 3 when owned and 4 when not.
	 */
	val availableBitCount get() = bits.sumOf { it.amount ?: if (isOwned) 0 else 1 }
	
	/**
	 * Keys are the referenced bit where there is one, so needs for a bit and its reference merge.
	 * Each need is multiplied by the kit's amount (default 1): an amount of 2 and a need of 3 adds
	 * 6.
	 */
	val requiredBits: Map<Bit, Int>
		get() {
			return HashMap<Bit, Int>().apply {
				assemblies.forEach { assembly ->
					assembly.getRequiredBits().forEach { e ->
						put(
							e.key.bitRef ?: e.key,
							(this[e.key.bitRef ?: e.key] ?: 0) + (amount ?: 1) * e.value
						)
					}
				}
			}
		}
	
	/**
	 * In an owned kit, bits with a null or zero amount show no image; other bits show their first
	 * image, falling back to their reference's.
	 */
	val bitImages
		get() = bits.asSequence()
			.mapNotNull { if (isOwned && (it.amount ?: 0) == 0) null else it.images.firstOrNull() ?: it.bitRef?.images?.firstOrNull() }
	
	val assemblyImages
		get() = assemblies.asSequence().flatMapSequence { it.previewImages }
	@Suppress("unused")
	val previewImages
		get() = (
				images.asSequence()
					.take(1)
					.ifEmpty { assemblyImages + bitImages }
				)
			.take(4)
	
	val builtAssemblies get() = assemblies.filter { it.isBuilt }
	
	override fun toString(): String {
		return "${name ?: "-"} [$uuid] (${bits.size} Bits)"
	}
}
