/*
 * Builds the state for a folder create-or-edit screen from navigation arguments and the store. The
 * "folderId" and "postId" arguments choose an edit key; only a folder key looks up an existing
 * folder, whose title and description seed the editable fields. The shown cover follows the store
 * and prefers a drafted cover over the folder's saved one. uploadAsset turns that cover choice
 * into an UploadResult, uploading only a newly picked asset and emitting an error resource when
 * the upload yields nothing.
 */
package com.welnenia.ui.createOrEditFolder

import androidx.lifecycle.map
import android.content.ContentResolver
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.api.NftApi
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.FolderPublic
import app.ui.common.Resource
import app.createpost.toHexColor
import app.folder.state.EditKey
import app.folder.state.observeEditTarget
import app.folderupload.AssetWithFallback
import kotlinx.coroutines.flow.FlowCollector
import livedata.StateFlowAdapter
import app.createModule.preview.PotentialAsset
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.EntityId
import app.state2.FolderId
import kotlinx.coroutines.CoroutineScope
import app.pager.AssetsUploader
import arrow.core.Either
import outcome.Outcome

class CreateOrEditFolderViewModel(
    val store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
    val contentResolver: ContentResolver,
    private val uploader: AssetsUploader,
    val nftApi: NftApi,
) : ViewModel() {

    val folder: FolderPublic?
    val isNewFolder: Boolean

    val nameData: MutableLiveData<String>
    val name: MutableLiveData<String>

    val descriptionData: MutableLiveData<String>
    val description: MutableLiveData<String>

    val existingAsset: MediatorLiveData<Either<AssetWithFallback, PotentialAsset>?>

    val uploadState: MediatorLiveData<*>
    val isSaving: MutableLiveData<Boolean>
    val saving: MutableLiveData<Boolean>
    val isPublishing: MutableLiveData<Boolean>
    val publishing: MutableLiveData<Boolean>

    init {

        val postId: EntityId.PostId? = savedStateHandle.get<String>("postId")?.let(EntityId::PostId)
        val folderIdArg: String? = savedStateHandle.get<String>("folderId")

        // A folder id wins over a post id: with both arguments present the key is
        // FolderEditionKey, and with neither it is PostCreationKey.
        val key = when {
            null != folderIdArg -> EditKey.FolderEditionKey(folderId = folderIdArg)
            null != postId -> EditKey.PostEditionKey(postId = postId)
            else -> EditKey.PostCreationKey
        }
        // The folder is read once from the store snapshot at construction, so later store changes
        // to it do not update this property.
        folder = (key as? EditKey.FolderEditionKey)
            ?.folderId
            ?.let { store.state.appData.folders.get(FolderId(it)) }

        // This is also true when a folder id was passed but the store has no folder under it, so
        // that case is treated as creation.
        isNewFolder = folder == null
        nameData = MutableLiveData(folder?.title ?: "")
        // name and nameData are the same object, so a write through either is seen by both;
        // description works the same way.
        name = nameData
        descriptionData = MutableLiveData(folder?.description ?: "")
        description = descriptionData

        // Recomputed on every store state: a drafted cover comes back as Right and hides the saved
        // one; otherwise the folder's cover comes back as Left, paired with any fallback asset
        // stored under its uuid; with neither, the value is null.
        existingAsset = StateFlowAdapter.toLiveData(store).map { appState: AppState -> appState.draftsState.folderCoverAsset?.let { Either.Right(it) } ?: folder?.cover?.let { asset -> Either.Left(AssetWithFallback(asset, appState.fallbackAssets[asset.uuid])) } } as MediatorLiveData<Either<AssetWithFallback, PotentialAsset>?>

        uploadState = observeEditTarget(savedStateHandle, store) as MediatorLiveData<*>

        isSaving = MutableLiveData(false)
        saving = isSaving

        isPublishing = MutableLiveData(false)
        publishing = isPublishing
    }

    /**
     * forApi carries the crop and dominant color sent with the request, forAppState keeps only the
     * uuid, and fallbackAssetsToInsert is set only when a local asset was uploaded.
     */
    data class UploadResult(
        val forApi: Asset?,
        val forAppState: Asset?,
        val fallbackAssetsToInsert: PotentialAsset?,
    )

    companion object {
        @JvmStatic
        suspend fun uploadAsset(
            model: CreateOrEditFolderViewModel,
            emit: FlowCollector<Resource<Nothing>>,
            asset: Either<AssetWithFallback, PotentialAsset>?,
            scope: CoroutineScope,
        ): UploadResult? {
            // A null return means the upload failed, which differs from UploadResult(null, null,
            // null), meaning there is no cover at all.
            return when (asset) {
                null -> {
                    UploadResult(null, null, null)
                }
                is Either.Left -> {
                    // An existing cover needs no upload, so the same asset fills both the API and
                    // app-state slots.
                    val assetWithFallback = asset.value
                    UploadResult(assetWithFallback?.asset, assetWithFallback?.asset, null)
                }
                is Either.Right -> {
                    // The single picked asset is uploaded as a one-element list, and only the
                    // first uploaded result is used.
                    val potentialAsset = asset.value
                    // upload asset
                    when (val assets = model.uploader.uploadAssets(listOf(potentialAsset), scope)) {
                        is Outcome.Success -> assets.value.firstOrNull()?.let { uploaded ->
                            val forApi = Asset(
                                uuid = uploaded.uuid,
                                crop = potentialAsset.crop, dominantColor = potentialAsset.dominantColor
                                    ?.toHexColor()
                            )
                            val forAppState = Asset(uuid = uploaded.uuid)
                            UploadResult(forApi, forAppState, potentialAsset)
                        } ?: null.also {
                            emit.emit(
                                Resource.Error(
                                    message = "There seems to be an error, please tap to try again!"
                                )
                            )
                        }

                        is Outcome.Error -> null.also {
                            emit.emit(
                                Resource.Error(
                                    message = "There seems to be an error, please tap to try again!"
                                )
                            )
                        }
                    }
                }
            }
        }

    }

}
