/*
 * Writes an optional value into a KeyedMap at a fixed key. None removes the entry, and Some puts
 * its value at that key.
 */
package app.state2

import app.collections.KeyedMap
import arrow.core.None
import arrow.core.Option
import arrow.core.Some

class UpdateMapEntry<K, V>(val key: K) : (KeyedMap<K, V>, Option<V>) -> KeyedMap<K, V> {
    override fun invoke(map: KeyedMap<K, V>, optV: Option<V>): KeyedMap<K, V> = when (optV) {
        is None -> map.remove(key)
        is Some -> map.put(key, optV.value)
    }
}
