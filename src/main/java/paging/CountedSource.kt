/*
 * Declares a source exposing an item count and a Flow of items.
 */
package paging

import kotlinx.coroutines.flow.Flow

interface CountedSource<T : Any> {
    val count: Int
    fun asFlow(): Flow<T>
}
