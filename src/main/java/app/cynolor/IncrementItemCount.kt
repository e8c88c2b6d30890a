/*
 * Replaces the fetch command state with a copy whose generation is one higher; other fields are
 * kept.
 */
package app.cynolor

import androidx.compose.runtime.MutableState

internal class IncrementItemCount(
    val generation: MutableState<CynoLorFetchCommand>,
) : () -> Unit {
    override operator fun invoke() {
        val commandGeneration = generation.value
        generation.value = commandGeneration.copy(generation = commandGeneration.generation + 1)
    }
}
