package app.scroll

import de.garbelio.trackmytime.view.items.InstructionStepView

/** A step's scroll offset changed: the step, its position and the offset; returns the offset to use. */
typealias ScrollListener = (InstructionStepView, Int, Int) -> Int
