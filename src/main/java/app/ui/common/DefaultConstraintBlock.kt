/*
 * A constraint lambda that links all four edges to the parent, so the composable is centred in
 * both directions within it.
 */
package app.ui.common

import androidx.constraintlayout.compose.ConstrainScope

object DefaultConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        scope.end.linkTo(scope.parent.end)
    }
}
