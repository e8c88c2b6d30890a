/*
 * Forwards each emitted LoadState into the owner's state, replacing the value held before.
 */
package app.imageload

import kotlinx.coroutines.flow.FlowCollector

internal class PainterStateCollector(private val owner: LoadPainter) : FlowCollector<LoadState> {
    override suspend fun emit(value: LoadState) {
        owner.state.value = value
    }
}
