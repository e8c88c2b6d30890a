/*
 * Names the thumbnail layouts and maps each one to its display string resource, with Single using
 * the square label.
 */
package app.state2

import com.welnenia.R

enum class ThumbnailLayout {
    Single,
    Landscape,
    Featured;

    val labelRes: Int
        get() = when (this) {
            Single -> R.string.thumbnail_square
            Landscape -> R.string.thumbnail_landscape
            Featured -> R.string.thumbnail_featured
        }
}
