package app.editprofile

import app.createModule.preview.PotentialAsset
import app.createpost.PostCommandMapper
import app.createpost.SetLocalAssetsAction
import app.pager.UploadResult
import app.profile.ProfileReducer
import app.state2.ActionSequence
import app.ui.common.Resource
import app.ui.common.errorMessageFor
import app.util.processResult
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
            // Emitted first so the collector marks the view model as uploading before the upload
            // starts.
            emit(Resource.Empty)
            val asset = viewModel.mediaSource.uploadAssets(assets, scope)
            val uploadResult = when (asset) {
                is UploadResult.Success -> {
                    asset.value
                }
                is UploadResult.Failure -> {
                    emit(Resource.Error("There seems to be an error, please tap to try again!"))
                    // Ends the flow here, so updateProfile is never called after a failed upload.
                    return@flow
                }
            }
            // Results are consumed in order: avatar first if present, then each draft cover. So
            // `assets` must be in that same order, or next() throws when results run short.
            val iterator = uploadResult.iterator()
            val avatar: Asset? = toUpload.avatar?.let {
                Asset.copyWithCropAndColor(iterator.next(), it.crop, PostCommandMapper.toHexColor(it.dominantColorValue))
            }
            // Empty slots become null entries rather than being dropped, so cover positions are
            // kept.
            val remoteFiles = toUpload.coverAssets.map {
                when(it){
                    is MediaAsset.EmptyAsset -> null
                    is MediaAsset.RemoteAsset -> it.apiAsset
                    is MediaAsset.DraftAsset -> Asset.copyWithCropAndColor(iterator.next(), it.potentialAsset.crop,
                        PostCommandMapper.toHexColor(it.potentialAsset.dominantColorValue))
                }
            }

            // The text fields are always listed, even when unchanged.
            val updatedFields = mutableListOf(
                ProfileInput.Fields.handle,
                ProfileInput.Fields.fullName,
                ProfileInput.Fields.bio,
                ProfileInput.Fields.subtitle,
                ProfileInput.Fields.website,
                ProfileInput.Fields.locationString
            )
            // Avatar is listed only when a new one was uploaded.
            if (avatar != null) {
                updatedFields.add(ProfileInput.Fields.avatar)
            }
            // Covers are always listed, even when the list holds only remote or null entries.
            updatedFields.add(ProfileInput.Fields.coverAssets)

            val apiModel = ProfileInput(
                handle = profile.handle,
                fullName = profile.name,
                bio = profile.bio,
                subtitle = profile.subtitle,
                website = profile.website,
                locationString = profile.location,
                avatar = avatar,
                coverAssets = remoteFiles.toList(),
                fields = updatedFields
            )

            val result = viewModel.profilesApi.updateProfile(apiModel)

            result.processResult(onSuccess = {
                viewModel.store.dispatch(ActionSequence(listOf(
                    SetLocalAssetsAction(assetIds = uploadResult.map { it.uuid }, localAssets = assets),
                    ProfileReducer(it)
                )))
                emit(Resource.Fetched(Unit))
            }, onFailure = {
                emit(Resource.Error(it.errorMessageFor()))
            })
        }.collect {
            // True only while Empty; an Error or Fetched value clears it.
            viewModel.isUploading.value = it is Resource.Empty
            it.showStatus(viewModel.application)
        }
    }
}
