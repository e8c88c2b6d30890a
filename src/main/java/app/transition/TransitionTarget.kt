package app.transition

import app.ui.target.b_2

/**
 * The target a [Transition] is applied to.
 */
interface TransitionTarget : b_2
