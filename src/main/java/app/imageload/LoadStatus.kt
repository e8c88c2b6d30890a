package app.imageload

/**
 * Outcome of a successful request: whether it actually produced an image.
 */
enum class LoadStatus {

    /** An image was loaded. */
    Loaded,

    /** The request succeeded, but no image was loaded. */
    Empty
}
