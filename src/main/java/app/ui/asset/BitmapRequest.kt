package app.ui.asset

import app.transform.Transformation

/**
 * index is the asset's position in the source list.
 */
data class BitmapRequest(
    val uri: String,
    val index: Int,
    val isVideo: Boolean,
    val transformation: Transformation?
) {
    /** A request with no source to load, such as an asset whose uri is not known yet. */
    val isPlaceholder: Boolean get() = uri.isBlank()

    override fun toString(): String =
        "LoadBitmapRequest(uri=$uri, index=$index, isVideo=$isVideo, transformation=$transformation)"
}
