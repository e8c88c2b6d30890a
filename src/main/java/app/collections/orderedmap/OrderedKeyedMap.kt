/*
 * Provides an empty KeyedMap of any key and value type.
 */
package app.collections.orderedmap

import app.collections.KeyedMap
import kotlinx.collections.immutable.persistentMapOf

object OrderedKeyedMap {
    fun <K, V> emptyOf(): KeyedMap<K, V> = persistentMapOf()
}
