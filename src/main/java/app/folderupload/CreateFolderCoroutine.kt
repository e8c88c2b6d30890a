/*
 * Creates or updates a folder through a flow of Resource states, and the collector mirrors each
 * state into the view model. The local CreateFolderSaveFlow emits Empty, uploads the existing
 * asset, then calls updateFolder with the resulting cover. On success it dispatches one
 * ActionSequence and emits Fetched. That sequence may store fallback local assets, upserts the
 * folder and clears the selection. An error response emits Error. The collector keeps isSaving
 * true only while the latest state is Empty and shows a toast for errors.
 */
package app.folderupload

import app.api.handleResult
import app.folder.state.FolderUpsertAction
import app.createpost.SetLocalAssetsAction
import app.state2.ActionSequence
import app.state2.ClearSelectionAction
import app.ui.common.Resource
import app.ui.common.ShowToastAction
import app.ui.common.errorMessageFor
import com.welnenia.apiClient.models.FolderInput
import com.welnenia.apiClient.models.FolderPublic
import com.welnenia.ui.createOrEditFolder.CreateOrEditFolderViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import java.util.UUID

class CreateFolderCoroutine(
    private val viewModel: CreateOrEditFolderViewModel,
    private val folder: FolderPublic?,
    private val folderName: String,
    private val description: String
) {
    suspend operator fun CoroutineScope.invoke() {
        flow {
            class CreateFolderSaveFlow(
                private val viewModel: CreateOrEditFolderViewModel,
                private val scope: CoroutineScope,
                private val folder: FolderPublic?,
                private val folderName: String,
                private val description: String
            ) {
                suspend fun run(
                    collector: FlowCollector<Resource<Unit>>,
                ) {
                    // Emitted first so the collector sets isSaving to true before the upload
                    // starts.
                    collector.emit(Resource.Empty)
                    // A null result ends run with no Fetched or Error emitted here. isSaving then
                    // stays true unless uploadAsset itself emitted through the collector it was
                    // given.
                    val uploadResult = CreateOrEditFolderViewModel.uploadAsset(
                        viewModel,
                        collector,
                        viewModel.existingAsset.value,
                        scope
                    ) ?: return
                    // Editing reuses the existing uuid, while creating generates a random one, so
                    // the same updateFolder call handles both paths.
                    val folderUUID = folder?.uuid ?: UUID.randomUUID().toString()
                    val folderInput = FolderInput(
                        title = folderName,
                        description = description,
                        cover = uploadResult.forApi
                    )

                    val response = viewModel.nftApi.updateFolder(folderUUID, folderInput)
                    // first block runs on success, second on an error response
                    response.handleResult({
                        // An existing folder is copied with the new title, description and cover.
                        // Otherwise a FolderPublic is built locally with the current time and zero
                        // numeric fields, and loggedUserId must be non-null or !! throws.
                        val folderToMerge =
                            folder?.copy(title = folderName, description = description, cover = uploadResult.forAppState)
                                ?: FolderPublic(
                                    folderUUID,
                                    viewModel.store.state.loggedUserId!!,
                                    folderInput.title,
                                    folderInput.description,
                                    org.threeten.bp.OffsetDateTime.now(),
                                    0,
                                    0,
                                    null,
                                    0L,
                                    uploadResult.forAppState
                                )
                        viewModel.store.dispatch(
                            ActionSequence(
                                listOfNotNull(
                                    if (uploadResult.fallbackAssetsToInsert != null && uploadResult.forAppState != null)
                                        SetLocalAssetsAction(
                                            listOf(uploadResult.forAppState.uuid),
                                            listOf(uploadResult.fallbackAssetsToInsert)
                                        )
                                    else
                                        null,
                                    FolderUpsertAction(
                                        folderToMerge
                                    ),
                                    ClearSelectionAction
                                )
                            )
                        )
                        collector.emit(Resource.Fetched(Unit))
                    }, { error ->
                        collector.emit(Resource.Error(error.errorMessageFor()))
                    })
                }

            }
            CreateFolderSaveFlow(
                viewModel,
                this@invoke,
                folder,
                folderName,
                description
            ).run(this)
        }.collect {
            // True only for Empty, so a Fetched or Error state clears the saving flag.
            viewModel.isSaving.value = it is Resource.Empty
            if (it is Resource.Error) {
                viewModel.store.dispatch(ShowToastAction(it.message))
            }
        }
    }
}
