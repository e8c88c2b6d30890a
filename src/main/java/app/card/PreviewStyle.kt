/*
 * Sizes for post card previews, each with its drawn height.
 */
package app.card

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The size at which a post's card preview is drawn.
 */
enum class PreviewStyle(val height: Dp) {
    /**
     * This is the only size.
     */
    Small(160.dp),
}
