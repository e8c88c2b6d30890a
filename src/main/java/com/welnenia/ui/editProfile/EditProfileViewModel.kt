/*
 * Holds the profile-editing screen's state, which lives as a draft in the shared store rather than
 * in the view model. Field edits pass a transform through updateProfile, which reads the current
 * draft from profileLiveData and dispatches the result. Picked images are read for metadata on the
 * IO dispatcher and dispatched as asset updates. save and saveProfile hand this view model to
 * SaveAction and SaveProfileCoroutine, and _isUploading is shared by the picking path and the
 * save.
 */
package com.welnenia.ui.editProfile

import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.api.ProfileApi
import com.welnenia.ui.createModule.DidNotRetrieveVideoMetadata
import app.pager.AssetsUploader
import app.editprofile.AssetStateUpdater
import app.editprofile.BioUpdate
import app.editprofile.LocationUpdate
import app.editprofile.ProfileAssetsToUpload
import app.editprofile.SaveAction
import app.editprofile.SaveProfileCoroutine
import app.editprofile.SubtitleUpdate
import app.editprofile.WebsiteUpdate
import app.editprofile.EditProfileUiModel
import app.editprofile.ProfileImageSource
import app.editprofile.UpdateProfileEdition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.StateFlowAdapter
import app.createModule.preview.PotentialAsset
import app.ui.common.SentryLogger
import app.state2.WelneniaStore

class EditProfileViewModel(
    val application: Application,
    val store: WelneniaStore,
    val contentResolver: ContentResolver,
    val mediaSource: AssetsUploader,
    val profilesApi: ProfileApi,
) : ViewModel() {

    private val _isUploading: MutableLiveData<Boolean> = MutableLiveData()

    val uploadingState: LiveData<Boolean> = _isUploading

    /** The uploading flag that the save sets while it runs. */
    val isUploading get() = _isUploading

    /**
     * Read once at construction, so it does not follow later draft changes; profileLiveData does.
     */
    val profile = store.state.draftsState.editProfileDraft?.uiModel

    val profileLiveData = StateFlowAdapter.asLiveData(store).map { it.draftsState.editProfileDraft?.uiModel }.distinctUntilChanged()

    fun updateProfile(transform: (EditProfileUiModel) -> EditProfileUiModel?) {
        // Reads the mapped LiveData's current value, which stays null until it has an active
        // observer, so edits made before the screen observes it are dropped. A null result from
        // the transform also drops the edit.
        profileLiveData.value?.let {
            profile ->
            val newProfile = transform(profile) ?: return@let
            store.dispatch(
                UpdateProfileEdition(newProfile),
            )
        }
    }

    fun onSubtitleChanged(value: String) = updateProfile(SubtitleUpdate(value))

    fun onAboutChanged(value: String) = updateProfile(BioUpdate(value))

    fun onLocationChanged(value: String) = updateProfile(LocationUpdate(value))

    fun onWebsiteChanged(value: String) = updateProfile(WebsiteUpdate(value))

    /** Uploads the newly picked images, then sends the edited profile; see [SaveAction]. */
    fun save() = SaveAction(this).invoke()

    suspend fun saveProfile(
        assets: List<PotentialAsset>,
        toUpload: ProfileAssetsToUpload,
        profile: EditProfileUiModel,
    ) = SaveProfileCoroutine(this, assets, toUpload, profile).invoke(viewModelScope)

    fun onAssetsPicked(
        uri: Uri?,
        imageSource: ProfileImageSource,
        context: Context,
    ) {
        if (uri == null) {
            return
        }
        // Set on the caller's thread before the coroutine starts; the coroutine clears it with
        // postValue because it runs off the main thread.
        _isUploading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            MediaMetadataRetriever().use { retriever: MediaMetadataRetriever ->
                contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                val metadata = PotentialAsset.create(uri, contentResolver, context, retriever)
                if (metadata == null) {
                    SentryLogger.reportError(DidNotRetrieveVideoMetadata(uri.toString()))
                } else {
                    store.dispatch(AssetStateUpdater(metadata, imageSource))
                }
            }
            // Runs whether or not metadata was found, so a failed pick still ends the uploading
            // state.
            _isUploading.postValue(false)
        }
    }
}
