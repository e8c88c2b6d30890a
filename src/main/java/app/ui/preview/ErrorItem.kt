/*
 * Renders a tappable error message as an action button whose click runs RetryFunction, asking the
 * view model to retry.
 */
package app.ui.preview

import androidx.compose.runtime.Composable
import app.ui.fetch.actionButton
import com.welnenia.ui.profileThumbnail.ProfileThumbnailViewModel

class ErrorItem(val viewModel: ProfileThumbnailViewModel) {
    @Composable
    operator fun invoke() {
        actionButton(
            "There seems to be an error, please tap to try again!",
            onClick = RetryFunction(viewModel)
        )
    }
}
