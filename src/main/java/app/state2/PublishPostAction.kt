package app.state2

import app.common.isDigital
import app.profile.EnrollSheetReducer
import app.navigation.routes.Route
import app.injection.AppStateMiddleware
import arrow.optics.Lens

/**
 * Opens the NFT editor for a post and resets the pending asset's schedule and gift settings to
 * their defaults.
 */
class PublishPostAction(
    val postId: ItemId.PostId,
) : Action {
    override fun apply(
        state: AppState,
        reducer: AppStateMiddleware,
    ): AppState {
        var s = EnrollSheetReducer.reduce(state, reducer)
        val screen = Route.DorneRel(postId.uuid)
        s = ScreenReducer.navigate(s, screen, false)
        // The post is looked up in the incoming state, not in the reduced state `s`.
        val post = state.appData.posts[postId]
        if (post?.isDigital() == true) {
            // The folder is kept only if the post links one and that folder is present in
            // appData.folders; otherwise this yields null.
            val folderUuid = post.links.folderUuid?.let { uuid ->
                state.appData.folders[FolderId(uuid)]?.uuid
            }
            val folderId = folderUuid?.let { FolderId(it) }
            val folderLens = Lens(get = StateGetters.potentialAsset, set = StateSetters.potentialAsset) compose
                Lens(get = AssetGetters.folderId, set = AssetSetters.folderId)
            s = folderLens.set(s, folderId)
        }

        s = (Lens(get = StateGetters.potentialAsset, set = StateSetters.potentialAsset) compose
            Lens(get = AssetGetters.folderId, set = AssetSetters.folderId)).set(s, null)
        // Schedule and gift settings are reset to fresh defaults on every publish, whatever kind
        // of post it is.
        s = (Lens(get = StateGetters.potentialAsset, set = StateSetters.potentialAsset) compose
            Lens(get = AssetGetters.scheduleSettings, set = AssetSetters.scheduleSettings)).set(s, NftScheduleSettings())
        return (Lens(get = StateGetters.potentialAsset, set = StateSetters.potentialAsset) compose
            Lens(get = StateGetters.giftSettings, set = StateSetters.giftSettings)).set(s, NftGiftSettings())
    }
}
