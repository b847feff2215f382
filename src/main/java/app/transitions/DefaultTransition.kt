package app.transitions

import androidx.transition.AutoTransition

/** The transition TransitionManager uses by default: fade out, move, fade in. */
typealias DefaultTransition = AutoTransition
