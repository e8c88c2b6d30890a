package app.util

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import arrow.optics.Lens
import kotlinx.collections.immutable.PersistentMap

/**
 * Focuses on one key of the map: None when the key is absent. Setting Some puts the value under
 * the key, setting None removes the key.
 */
fun <S, K, V> Lens<S, PersistentMap<K, V>>.at(key: K): Lens<S, Option<V>> = this compose Lens(
    get = { map: PersistentMap<K, V> -> if (map.containsKey(key)) Some(map.getValue(key)) else None },
    set = { map: PersistentMap<K, V>, value: Option<V> ->
        when (value) {
            is Some -> map.put(key, value.value)
            is None -> map.remove(key)
        }
    },
)
