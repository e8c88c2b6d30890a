/*
 * Dispatches one ActionSequence that holds a SupplementsAction when supplementsPublic is present,
 * and is empty otherwise.
 */
package app.folderdetails

import app.feed3.SupplementsAction
import app.state2.ActionSequence
import com.welnenia.apiClient.models.FetchFolderResponse

class FetchFolderResponseHandler(val dependencies: FetchFolderDependencies) : (FetchFolderResponse) -> Unit {
  override fun invoke(response: FetchFolderResponse) {
    dependencies.store.dispatch(ActionSequence(listOfNotNull(response.supplementsPublic?.let(::SupplementsAction))))
  }
}
