/*
 * Holds one mutable set that keeps insertion order and allows null.
 */
package app.state

class OrderedSetHolder {
  val items: LinkedHashSet<Any?> = LinkedHashSet()
}
