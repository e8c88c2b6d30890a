/*
 * Shows a fitted bitmap once one exists; until then it chooses between a retry button and a
 * loading indicator based on two Resource states. An error on either side takes precedence over
 * loading, and when neither side is an error or Empty, nothing is drawn.
 */
package app.sharecard

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import app.ui.common.Resource
import app.ui.fetch.actionButton
import app.ui.fetch.loadingIndicator

class BitmapPreviewState(
    val bitmap: Bitmap?,
    val loading: Resource<Bitmap>,
    val error: Resource<Bitmap>,
    val onFirstError: () -> Unit,
    val onSecondError: () -> Unit,
) {
    @Composable
    fun Content() {
        if (bitmap == null) {
            if (loading is Resource.Error || error is Resource.Error) {
                // With both sides failed, one tap retries both, calling onFirstError before
                // onSecondError.
                if (loading is Resource.Error && error is Resource.Error) {
                    actionButton(
                        message = "There seems to be an error, please tap to try again!",
                        onClick = {
                            onFirstError()
                            onSecondError()
                        },
                    )
                } else if (loading is Resource.Error) {
                    // Only this side failed, so only its own callback runs and the other resource
                    // is left alone.
                    actionButton(
                        message = "There seems to be an error, please tap to try again!",
                        onClick = onFirstError,
                    )
                } else if (error is Resource.Error) {
                    actionButton(
                        message = "There seems to be an error, please tap to try again!",
                        onClick = onSecondError,
                    )
                }
            } else if (loading is Resource.Empty || error is Resource.Empty) {
                loadingIndicator()
            }
        } else {
            // ContentScale.Fit scales the whole bitmap into the bounds while keeping its aspect
            // ratio.
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                contentScale = ContentScale.Fit,
            )
        }
    }
}
