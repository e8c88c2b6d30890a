package app.imageload

/** The source of an image. */
enum class LoadSource {

    /** The image was loaded from the in-memory cache. */
    MEMORY,

    /** The image was loaded from the disk cache. */
    DISK,

    /** The image was loaded from a remote source. */
    NETWORK
}
