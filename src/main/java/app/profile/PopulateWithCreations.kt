/*
 * An action that takes a user's timeline, applies its content to state, then stores the user's
 * post ids in appData.nftByAuthors through NftsByAuthorsReducer.
 */
package app.profile

import app.feed3.withContent
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.EntityId
import com.welnenia.apiClient.models.Timeline

data class PopulateWithCreations(val userId: String, val timeline: Timeline) : Action {
  override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
    // The state returned by withContent is the base for the copy below.
    val attachments = state.withContent(timeline)

    val posts = timeline.items?.map {
      if (it.post != null) {
        EntityId.PostId(it.post!!.uuid)
      } else {
        // Throws when an item has neither post nor board. Board ids are dropped by the filter, and
        // a null item list gives an empty list.
        EntityId.BoardId((it.board ?: throw IllegalStateException()).uuid)
      }
    }?.filterIsInstance<EntityId.PostId>() ?: emptyList()
    return attachments.copy(
        appData = attachments.appData.copy(
            nftByAuthors = NftsByAuthorsReducer(userId, posts)(attachments.appData.nftByAuthors)
        )
    )
  }
}
