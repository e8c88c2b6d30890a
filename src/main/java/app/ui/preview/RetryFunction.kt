/*
 * Click-handler object whose invocation calls retry on its view model.
 */
package app.ui.preview

import com.welnenia.ui.profileThumbnail.ProfileThumbnailViewModel

class RetryFunction(val viewModel: ProfileThumbnailViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.retry()
    }
}
