/*
 * Collects lists of visible items into two states: the summed sizes of items keyed by any
 * SectionKey, and the part of that from the HEADER key.
 */
package app.profile

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class ListSplitCollector(
    private val itemCount: MutableState<Int>,
    private val headerCount: MutableState<Int>,
) : FlowCollector<List<LazyListItemInfo>> {

    override suspend fun emit(value: List<LazyListItemInfo>) {
        // Each emission overwrites both values, so an empty list sets both to 0. For example,
        // sizes 40 (HEADER), 100 and 100 give 240 and 40.
        itemCount.value = value
            .filter { it.key is SectionKey }
            .map { it.size }
            .sum()
        headerCount.value = value
            .filter { it.key == SectionKey.HEADER }
            .map { it.size }
            .sum()

    }
}
