/*
 * Binds a drawable id and a size so the pair can be called like a composable function, drawing the
 * image as a square of iconSize dp.
 */
package app.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

class IconLambda(
    private val iconResId: Int,
    private val iconSize: Float
) {
    @Composable
    operator fun invoke(text: String) {
        // size fixes both sides first, so the later fillMaxSize can only fill that square, not the
        // parent.
        Image(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier.size(iconSize.dp).fillMaxSize()
        )
    }
}
