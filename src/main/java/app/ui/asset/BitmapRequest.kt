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
    override fun toString(): String =
        "LoadBitmapRequest(uri=$uri, index=$index, isVideo=$isVideo, transformation=$transformation)"
}
