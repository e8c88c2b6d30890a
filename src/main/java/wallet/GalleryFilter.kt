package wallet

/**
 * Two values, matching GalleryItem's CollectedItem and CreatedItem kinds.
 */
internal enum class GalleryFilter {
    Collection,
    Creations
}
