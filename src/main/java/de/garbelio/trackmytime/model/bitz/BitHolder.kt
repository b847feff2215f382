/*
 * Contract for anything that holds a list of bits.
 */
package de.garbelio.trackmytime.model.bitz

interface BitHolder {
	val bits: List<Bit>
}
