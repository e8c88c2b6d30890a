package app.transition

import coil.request.ImageResult

/** Applies an image result to a [TransitionTarget]. */
interface Transition {
    /** Applies [result] to [target]. */
    fun transition(target: TransitionTarget, result: ImageResult)
}
