package app.transition

import t5.e_2
import t5.i_2
import t5.l_2

/**
 * A [Transition] that passes the result straight to the target.
 *
 * Implemented as a singleton.
 */
object NoneTransition : Transition {

    override fun transition(target: TransitionTarget, result: i_2) {
        // Result kinds other than the two matched leave the target untouched.
        when (result) {
            is l_2 -> target.c(result.a)
            is e_2 -> {
                result.a()
                target.a()
            }
        }
    }

    override fun toString() = "coil.transition.NoneTransition"
}
