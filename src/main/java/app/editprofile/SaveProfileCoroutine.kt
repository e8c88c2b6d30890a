/*
 * Uploads pending profile media, builds a profile update request from the edited model and the
 * upload results, sends it, and reports progress. A cold flow emits Resource.Empty first, then
 * either an error or Fetched, and collecting it on the caller's coroutine drives the view model's
 * uploading flag and status display. On success the uploaded asset ids and local assets are
 * dispatched together with the returned profile in one ActionSequence.
 */
package app.editprofile

import app.createModule.preview.PotentialAsset
import app.createpost.toHexColor
import app.createpost.SetLocalAssetsAction
import app.api.NetworkResponse
import outcome.Outcome
import app.profile.ProfileReducer
import app.state2.ActionSequence
import app.ui.common.Resource
import app.ui.common.errorMessageFor
import app.util.showStatus
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.ProfileInput
import com.welnenia.ui.editProfile.EditProfileViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow

class SaveProfileCoroutine(private val viewModel: EditProfileViewModel,
                           private val assets: List<PotentialAsset>,
                           private val toUpload : ProfileAssetsToUpload,
                           private val profile : EditProfileUiModel
){
    suspend fun invoke(scope: CoroutineScope) {
        flow {
            emit(Resource.Empty)
            // A failed upload emits a retry message and ends the flow before any profile request
            // is made.
            val asset = viewModel.mediaSource.uploadAssets(assets, scope)
            val uploadResult = when (asset) {
                is Outcome.Success -> {
                    asset.value
                }
                is Outcome.Error -> {
                    emit(Resource.Error("There seems to be an error, please tap to try again!"))
                    return@flow
                }
            }
            // Upload results are consumed in order, the avatar first when present, then each
            // DraftAsset cover in list order, so assets must follow that order; too few results
            // make next() throw.
            val iterator = uploadResult.iterator()
            val avatar: Asset? = toUpload.avatar?.let {
                Asset.copyWithCropAndColor(iterator.next(), it.crop, it.dominantColorValue.toHexColor())
            }
            // Empty covers become null and are dropped by filterNotNull below, while remote covers
            // are sent unchanged.
            val remoteFiles = toUpload.coverAssets.map {
                when(it){
                    is EmptyAsset -> null
                    is RemoteAsset -> it.apiAsset
                    is DraftAsset -> Asset.copyWithCropAndColor(iterator.next(), it.potentialAsset.crop,
                        it.potentialAsset.dominantColorValue.toHexColor())
                }
            }

            // Text fields and coverAssets are always marked as updated, and avatar only when a new
            // one was uploaded.
            val updatedFields = mutableListOf(
                ProfileInput.ProfileField.handle,
                ProfileInput.ProfileField.fullName,
                ProfileInput.ProfileField.bio,
                ProfileInput.ProfileField.subtitle,
                ProfileInput.ProfileField.website,
                ProfileInput.ProfileField.locationString
            )
            if (avatar != null) {
                updatedFields.add(ProfileInput.ProfileField.avatar)
            }
            updatedFields.add(ProfileInput.ProfileField.coverAssets)

            val apiModel = ProfileInput(
                handle = profile.handle,
                fullName = profile.name,
                bio = profile.bio,
                subtitle = profile.subtitle,
                website = profile.website,
                locationString = profile.location,
                avatar = avatar,
                coverAssets = remoteFiles.filterNotNull(),
                fields = updatedFields
            )

            val result = viewModel.profilesApi.updateProfile(apiModel)

            // Any response other than NetworkSuccess becomes an error status with a message
            // derived from that response.
            if (result is NetworkResponse.NetworkSuccess) {
                viewModel.store.dispatch(ActionSequence(listOf(
                    SetLocalAssetsAction(assetIds = uploadResult.map { it.uuid }, localAssets = assets),
                    ProfileReducer(result.body)
                )))
                emit(Resource.Fetched(Unit))
            } else {
                emit(Resource.Error(result.errorMessageFor()))
            }
        }.collect {
            // The uploading flag is true only while the initial Empty is handled, and every
            // emission is also shown as a status.
            viewModel.isUploading.value = it is Resource.Empty
            it.showStatus(viewModel.application)
        }
    }
}
