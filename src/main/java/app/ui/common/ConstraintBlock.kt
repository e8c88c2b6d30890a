/*
 * A constraint lambda that places a composable directly below the given reference, with its start
 * and end edges aligned to the reference's start and end.
 */
package app.ui.common

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class ConstraintBlock(private val constraints: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(constraints.start)
        scope.top.linkTo(constraints.bottom)
        scope.end.linkTo(constraints.end)
    }
}
