/*
 * Provides an empty IdSet of any element type.
 */
package app.collections.orderedset

import app.collections.IdSet
import kotlinx.collections.immutable.persistentSetOf

object OrderedIdSet {
    fun <T> emptyOf(): IdSet<T> = persistentSetOf()
}
