package app.editprofile

import androidx.lifecycle.viewModelScope
import com.welnenia.ui.editProfile.EditProfileViewModel
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

public class SaveAction(
  viewModel: Any?,
) : FunctionReferenceImpl(0, viewModel, EditProfileViewModel::class.java, "save", "save()V", 0),
    () -> Unit {
  public override fun invoke() {
    // The receiver is the view model given to the constructor; any other type fails this cast.
    val viewModel = receiver as EditProfileViewModel
    val value: ProfileDataModel? = viewModel.profileLiveData.value
    // With no profile loaded, save does nothing.
    if (value != null) {
      // Only images picked on the device still have to be uploaded.
      val profileAssetsToUpload = ProfileAssetsToUpload(
          (value.editableAvatar as? ImageSlot.DraftAsset)?.potentialAsset,
          value.coverAssets)
      // Cover drafts come first in slot order and the avatar last; empty and remote slots are
      // dropped.
      val potentialAssets = (profileAssetsToUpload.coverAssets.map {
        (it as? ImageSlot.DraftAsset)?.potentialAsset
      } + profileAssetsToUpload.avatar).filterNotNull()
      // The save is cancelled if the view model's scope ends.
      viewModel.viewModelScope.launch(Dispatchers.Main) {
        viewModel.saveProfile(potentialAssets, profileAssetsToUpload, value)
      }
    }
  }
}
