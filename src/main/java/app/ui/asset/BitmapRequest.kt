package app.ui.asset

/**
 * index is the asset's position in the source list.
 */
data class BitmapRequest(
    val uri: String,
    val index: Int,
    val isVideo: Boolean,
    val transformation: w5.b_2?
) {
    override fun toString(): String =
        "LoadBitmapRequest(uri=$uri, index=$index, isVideo=$isVideo, transformation=$transformation)"
}
