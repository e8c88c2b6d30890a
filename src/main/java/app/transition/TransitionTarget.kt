package app.transition

import coil.target.Target

/**
 * The target a [Transition] is applied to.
 */
interface TransitionTarget : Target
