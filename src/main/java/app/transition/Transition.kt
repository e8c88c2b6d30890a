package app.transition

import t5.i_2

/** Applies an image result to a [TransitionTarget]. */
interface Transition {
    /** Applies [result] to [target]. */
    fun transition(target: TransitionTarget, result: i_2)
}
