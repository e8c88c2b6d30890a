/*
 * Draws a drawable resource at the given alpha with no content description, so accessibility
 * services treat it as decorative.
 */
package app.ui.common

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/** A currency's icon drawn as one glyph of a text line (inline content fills the placeholder). */
@Composable
fun CurrencyIcon(iconResId: Int, alpha: Float) {
    Image(painterResource(iconResId), contentDescription = null, alpha = alpha)
}
