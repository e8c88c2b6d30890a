package app.profile

import app.pager.ModulePost
import app.pager.PostScoreRule
import app.state2.AppState
import app.state2.EntityId

object NftCreationItems {
    /**
     * The gallery tile of a stored post, scored by the rule; null for a board or a post not in the
     * store.
     */
    fun createGalleryIcon(proto: EntityId, state: AppState, clickAction: PostScoreRule): ModulePost? =
        (proto as? EntityId.PostId)?.let { state.appData.posts[it] }?.let { ModulePost.RemotePost(it, clickAction.score(it)) }
}

/** The receiver forms the profile loaders call; a post's own tile is scored by the cover rule. */
fun EntityId.createGalleryIcon(state: AppState, clickAction: PostScoreRule): ModulePost? =
    NftCreationItems.createGalleryIcon(this, state, clickAction)

fun EntityId.PostId.getGalleryIcon(state: AppState): ModulePost? =
    NftCreationItems.createGalleryIcon(this, state, PostScoreRule.PostRules.coverRule)
