/*
 * Declares a settable maxHeight and an optional onMeasured callback that takes two Ints.
 */
package de.garbelio.trackmytime.view

interface Measurable {
    var maxHeight: Int
    var onMeasured: ((Int, Int) -> Unit)?
}
