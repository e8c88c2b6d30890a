/*
 * Forwards each emitted triple of scroll values to onVisible as three separate arguments.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

class VisibleItemsCollector(
  private val onVisible: (Int, Int, Int?) -> Unit
) : FlowCollector<Triple<Int, Int, Int?>> {
  override suspend fun emit(value: Triple<Int, Int, Int?>) {
    onVisible(value.first, value.second, value.third)
  }
}
