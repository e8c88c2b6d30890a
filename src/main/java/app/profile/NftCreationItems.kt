package app.profile

import app.pager.ModulePost
import app.pager.PostScoreRule
import app.state2.AppState
import app.state2.EntityId
import app.state2.EntityId.PostId

object NftCreationItems {
    /**
     * The gallery tile of a stored post, scored by the rule; null for a board or a post not in the
     * store.
     */
    fun createGalleryIcon(proto: EntityId, state: AppState, clickAction: PostScoreRule): ModulePost? =
        (proto as? EntityId.PostId)?.let { state.appData.posts[it] }?.let { ModulePost.RemotePost(it, clickAction.score(it)) }

    /** The stored posts among selectedIds as gallery tiles, in their order; empty for null. */
    fun itemsFor(state: AppState, selectedIds: Collection<PostId>?): List<ModulePost> =
        selectedIds.orEmpty().mapNotNull { it.getGalleryIcon(state) }
}

/** The receiver forms the profile loaders call; a post's own tile is scored by the cover rule. */
fun EntityId.createGalleryIcon(state: AppState, clickAction: PostScoreRule): ModulePost? =
    NftCreationItems.createGalleryIcon(this, state, clickAction)

fun EntityId.PostId.getGalleryIcon(state: AppState): ModulePost? =
    NftCreationItems.createGalleryIcon(this, state, PostScoreRule.PostRules.coverRule)
