/*
 * Resets the view model's profileSource each time it is invoked.
 */
package app.profile

import com.welnenia.ui.profile.ProfileViewModel

class RetryProfileAction(
        private val viewModel: ProfileViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.profileSource.reset()
    }
}
