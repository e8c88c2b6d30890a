/*
 * Defines the two values, Collection and Creations, available as a gallery filter.
 */
package wallet

enum class GalleryFilter {
    Collection,
    Creations
}
