package app.profile

import app.entities.withTimeline
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.AppStateSelector
import app.state2.EntityId
import app.state2.StateLens2
import app.state2.StateUpdater
import app.state2.StateUpdater2
import arrow.optics.Lens
import com.welnenia.apiClient.models.Timeline

data class PopulateWithCreations(val userId: String, val timeline: Timeline) : Action {
  override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
    val attachments = state.withTimeline(timeline)

    // Items with neither a post nor a board throw IllegalStateException. A null item list yields
    // an empty list.
    val posts = timeline.items?.map {
      if (it.post != null) {
        EntityId.PostId(it.post!!.id)
      } else {
        EntityId.BoardId((it.board ?: throw IllegalStateException()).id)
      }
    }?.filterIsInstance<EntityId.PostId>() ?: emptyList()
    // The reducer runs on the state that already holds the timeline's attachments, so those
    // survive the update.
    return (
        Lens(get = AppStateSelector.appStateFolders, set = StateUpdater2.setAppStateFolders) compose
            Lens(get = StateLens2.appDataSecondLens, set = StateUpdater.setAppDataB)
        ).modify(
            attachments,
            NftsByAuthorsReducer(
                userId,
                posts
            )
        )
  }
}
