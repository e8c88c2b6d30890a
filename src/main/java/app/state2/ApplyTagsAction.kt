/*
 * Action that writes each TagInfo into the app state through hashtagLens and a
 * HashtagContentUpdater.
 */
package app.state2

import app.feed3.HashtagContentUpdater
import app.hashtag.Hashtag
import app.injection.AppStateMiddleware
import com.welnenia.apiClient.models.TagInfo

class ApplyTagsAction(val hashtags: List<TagInfo>) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // The fold feeds each update the state from the previous tag, and an empty list returns
        // the state unchanged.
        return hashtags.fold(state) { state, info ->
            hashtagLens(Hashtag(info.tag)).modify(state, HashtagContentUpdater(info))
        }
    }
}
