package app.transition

import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult

/**
 * A [Transition] that passes the result straight to the target.
 *
 * Implemented as a singleton.
 */
object NoneTransition : Transition {

    override fun transition(target: TransitionTarget, result: ImageResult) {
        // Result kinds other than the two matched leave the target untouched.
        when (result) {
            is SuccessResult -> target.onSuccess(result.drawable)
            is ErrorResult -> target.onError(result.drawable)
        }
    }

    override fun toString() = "coil.transition.NoneTransition"
}
