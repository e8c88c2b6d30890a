/*
 * Picks one of three Modifier chains from the module state's chosen ratio, passing the ratio to
 * o_2.i whenever one is set.
 */
package app.mysterybox.tieredition

import androidx.appcompat.widget.o_2
import androidx.compose.ui.Modifier
import app.state2.ModuleState
import t0.h1_2

internal class AspectRatioHeight(
    private val state: ModuleState?,
) : () -> Any {
    override fun invoke(): Any {
        val chosen = state?.ratio?.chosenRatio
        // A ratio of exactly 1f is not above 1f, so it takes the last branch along with 168f; 1.5f
        // takes the middle one.
        return when {
            chosen == null -> h1_2.m(Modifier, 168f)
            chosen > 1f -> o_2.i(h1_2.h(Modifier, 1f), chosen)
            else -> o_2.i(h1_2.q(Modifier, 168f), chosen)
        }
    }
}
