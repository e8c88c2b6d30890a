/*
 * Renders a LensBase drawable: an IconInput becomes a tinted Material Icon, an ImageInput an
 * untinted Image, and any other subtype draws nothing. Neither path sets a content description, so
 * both are treated as decorative.
 */
package app.ui.common

import androidx.compose.foundation.Image
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

@Composable
fun drawIcon(drawableInput: LensBase, modifier: Modifier = Modifier) {
    when (drawableInput) {
        is IconInput -> {
            Icon(painter = painterResource(id = drawableInput.iconResId), contentDescription = null, modifier = modifier, tint = drawableInput.tint)
        }
        is ImageInput -> {
            Image(painter = painterResource(id = drawableInput.imageResId), contentDescription = null, modifier)
        }
        else -> {}
    }
}
