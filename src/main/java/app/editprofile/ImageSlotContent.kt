/*
 * Draws one cover slot, picked by index from the profile's coverAssets, inside a box sized from
 * the parent width and held at a fixed aspect ratio. The slot's variant decides what goes in it.
 * An empty slot shows only the change button. A draft shows the local image and a remote slot the
 * server image, each under a change button and an index label. Any other variant draws nothing.
 */
package app.editprofile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.welnenia.ui.editProfile.EditProfileViewModel
import design.asPlaceholder
import images.FullSizeModifier
import images.LocalMediaImage
import images.RemoteAssetImage
import modifiers.placeholder

@Composable
public fun ImageSlotContent(
  profile: ProfileDataModel,
  index: Int,
  viewModel: EditProfileViewModel,
) {
  // index must be a valid position in coverAssets, since the slot is read directly with no bounds
  // check.
  val slot = profile.coverAssets[index]
  Box(
    modifier = Modifier.fillMaxWidth(0.8933333f).aspectRatio(1.3020834f),
    contentAlignment = Alignment.Center,
  ) {
    when (slot) {
      is ImageSlot.Empty -> ImageActionButton(ImageAction.Change, index, viewModel)
      is ImageSlot.DraftAsset -> Box(
        modifier = FullSizeModifier.clip(CoverShape).placeholder(slot.potentialAsset.placeholder),
        contentAlignment = Alignment.Center,
      ) {
        LocalMediaImage(slot.potentialAsset)
        ImageActionButton(ImageAction.Change, index, viewModel)
        CoverIndexLabel(index)
      }
      is ImageSlot.RemoteAsset -> Box(
        modifier = FullSizeModifier.clip(CoverShape)
            .placeholder(asPlaceholder(slot.apiAsset.placeholder)),
        contentAlignment = Alignment.Center,
      ) {
        val asset = slot.apiAsset
        // The image is looked up by asset id in loadedAssets; when loadedAssets is null, or has no
        // entry, null is passed instead.
        RemoteAssetImage(asset, profile.loadedAssets?.get(asset.id), FullSizeModifier)
        ImageActionButton(ImageAction.Change, index, viewModel)
        CoverIndexLabel(index)
      }
      else -> {}
    }
  }
}
