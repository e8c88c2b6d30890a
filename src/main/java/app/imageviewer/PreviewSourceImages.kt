/*
 * Loads a preview's URL through Coil into a cropped image, showing the same light gray rectangle
 * while loading and after a failed load.
 */
package app.imageviewer

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.media.PreviewSource
import com.google.accompanist.coil.rememberCoilPainter
import com.welnenia.R

@Composable
fun ModuleImages(source: PreviewSource, modifier: Modifier) {
    // Crop fills the modifier's bounds and cuts off whatever overflows.
    Image(
        painter = rememberCoilPainter(source.url, requestBuilder = {
            placeholder(R.drawable.light_grey_rectangle)
            error(R.drawable.light_grey_rectangle)
        }),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}
