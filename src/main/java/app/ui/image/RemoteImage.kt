/*
 * Shows a remote image through a Coil painter that fades in. It has no content description, so it
 * is treated as decorative; Crop is only the default contentScale and callers may pass another.
 */
package app.ui.image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.request.NullRequestData
import com.google.accompanist.coil.rememberCoilPainter

/**
 * An image loaded from [url], cropped to fill [modifier]'s bounds; a null url draws nothing.
 */
@Composable
fun RemoteImage(url: String?, modifier: Modifier, contentScale: ContentScale = ContentScale.Crop) {
    Image(
        painter = rememberCoilPainter(request = url ?: NullRequestData, fadeIn = true),
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale,
    )
}
