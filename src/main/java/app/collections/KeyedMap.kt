/*
 * Aliases that give the app state's persistent collection types shorter names.
 */
package app.collections

import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.PersistentSet

/**
 * Persistent maps and sets of the app state; both keep insertion order.
 */
typealias KeyedMap<K, V> = PersistentMap<K, V>

/**
 * The set counterpart of KeyedMap.
 */
typealias IdSet<T> = PersistentSet<T>
