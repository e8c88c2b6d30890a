/*
 * A no-argument callback that forwards each call to the profile view model's enroll-trigger
 * handler.
 */
package app.profile

import com.welnenia.ui.profile.ProfileViewModel

public class EnrollTriggerClick(
  private val viewModel: ProfileViewModel
) : () -> Unit {
  override fun invoke() {
    viewModel.onNftEnrollTriggerClicked()
  }
}
