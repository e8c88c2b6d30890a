/*
 * Dispatches one ActionSequence built from a universal response. It holds a SupplementsAction when
 * supplementsPublic is present, then a FolderIdReducer for folderId when items is present, with
 * items ["a", "b"] becoming PostId("a"), PostId("b"). Missing parts are left out, so the sequence
 * can be empty.
 */
package app.folderdetails

import app.state2.ActionSequence
import app.state2.EntityId
import app.feed3.SupplementsAction
import app.folder.state.FolderIdReducer
import com.welnenia.apiClient.models.UniversalResponse

class UniversalResponseHandler(val dependencies: FolderDetailsDependencies, val folderId: String) : (UniversalResponse) -> Unit{
        override fun invoke(response: UniversalResponse) {
            dependencies.store.dispatch(
                    ActionSequence(
                            listOfNotNull(response.supplementsPublic?.let(::SupplementsAction),
                                    response.items?.let {
                                        FolderIdReducer(folderId, items = it.map { EntityId.PostId(it) })
                                    })
                    )
            )

        }
}
