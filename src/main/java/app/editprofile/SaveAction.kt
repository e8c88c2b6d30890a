package app.editprofile

import androidx.lifecycle.viewModelScope
import com.welnenia.ui.editProfile.EditProfileViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class SaveAction(
  private val viewModel: EditProfileViewModel,
) : () -> Unit {
  public override fun invoke() {
    val value: EditProfileUiModel? = viewModel.profileLiveData.value
    // With no profile loaded, save does nothing.
    if (value != null) {
      // Only images picked on the device still have to be uploaded.
      val profileAssetsToUpload = ProfileAssetsToUpload(
          (value.editableAvatar as? DraftAsset)?.potentialAsset,
          value.coverAssets)
      // The avatar comes first, then cover drafts in slot order; empty and remote slots are
      // dropped.
      val potentialAssets = (listOf(profileAssetsToUpload.avatar) + profileAssetsToUpload.coverAssets.map {
        (it as? DraftAsset)?.potentialAsset
      }).filterNotNull()
      // The save is cancelled if the view model's scope ends.
      viewModel.viewModelScope.launch(Dispatchers.Main) {
        viewModel.saveProfile(potentialAssets, profileAssetsToUpload, value)
      }
    }
  }
}
