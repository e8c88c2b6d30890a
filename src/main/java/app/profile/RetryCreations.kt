/*
 * When invoked, writes profileIdSource's current id back to it unchanged. A null id leaves it
 * untouched.
 */
package app.profile

import com.welnenia.ui.profile.ProfileViewModel

internal class RetryCreations(private val viewModel: ProfileViewModel) : () -> Unit {
    override fun invoke() {
        val id = viewModel.profileIdSource.value
        if (id != null) viewModel.profileIdSource.value = id
    }
}
