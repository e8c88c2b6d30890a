/*
 * Holds slide snap positions in pixels and maps page plus offset to a scroll position.
 */
package app.ui.slider

data class Anchors(
    val anchors: List<Float>,
    val itemPaddingPx: Float,
    val itemWidthPx: Float,
) {
    fun anchorPosition(page: Int, offset: Int): Float {
        return (page * itemWidthPx) + offset
    }
}
