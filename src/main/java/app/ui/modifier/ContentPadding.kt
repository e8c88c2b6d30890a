/*
 * composed lets each use of the modifier read composition locals: density to turn pixels into dp
 * and the ime bottom inset for the keyboard height. remember computes the padding again only when
 * the density, the keyboard height or the padding values change.
 */
package app.ui.modifier

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import com.google.accompanist.insets.LocalWindowInsets

// Bottom padding is whichever is larger: the keyboard inset or the content padding
fun Modifier.withContentPadding(contentPaddingValues: PaddingValues): Modifier = composed {
    val density = LocalDensity.current
    val keyboardHeight = LocalWindowInsets.current.ime.bottom
    val bottomPadding = remember(density, keyboardHeight, contentPaddingValues) {
        // At density 2.0, a 600px keyboard gives 300dp. Against a 56dp content bottom padding, the
        // result is 300dp.
        maxOf(with(density) { keyboardHeight.toDp() }, contentPaddingValues.calculateBottomPadding())
    }
    // Only the bottom is padded; the top, start and end of contentPaddingValues are not used here.
    padding(bottom = bottomPadding)
}
