/*
 * Builds the state after publishing a post. It runs EnrollSheetReducer, moves to the DorneRel
 * route for the post, sets the drafts' selected folder, and resets schedule and gift settings to
 * fresh defaults. Each step is applied to the result of the last.
 */
package app.state2

import app.common.isDigital
import app.profile.EnrollSheetReducer
import app.navigation.routes.Route
import app.injection.AppStateMiddleware
import arrow.optics.Lens

class PublishPostAction(
    val postId: EntityId.PostId,
) : Action {
    override fun apply(
        state: AppState,
        reducer: AppStateMiddleware,
    ): AppState {
        var s = EnrollSheetReducer.apply(state, reducer)
        val screen = Route.DorneRel(postId.uuid)
        s = ScreenReducer.updateScreen(s, screen, false)
        // The post is read from the incoming state, not from s, so changes made by the earlier
        // reducers are not seen here.
        val post = state.appData.posts[postId]
        if (post?.isDigital() == true) {
            // The folder becomes null when the post has no folder link or when that folder is
            // missing from appData.
            val folderUuid = post.links.folderId?.let { id ->
                state.appData.folders[id]?.uuid
            }
            val folderId = folderUuid?.let { FolderId(it) }
            val folderLens = Lens(get = AppStateDraftsLensHolder.drafts, set = AppStateDraftsLensSetters.drafts) compose
                Lens(get = AppStateDraftsLensHolder.selectedFolder, set = AppStateDraftsLensSetters.selectedFolder)
            s = folderLens.set(s, folderId)
        }

        // Complements the branch above: a post that is missing or not digital clears the selected
        // folder.
        if (post?.isDigital() != true) s = (Lens(get = AppStateDraftsLensHolder.drafts, set = AppStateDraftsLensSetters.drafts) compose
            Lens(get = AppStateDraftsLensHolder.selectedFolder, set = AppStateDraftsLensSetters.selectedFolder)).set(s, null)
        s = (Lens(get = AppStateDraftsLensHolder.drafts, set = AppStateDraftsLensSetters.drafts) compose
            Lens(get = ScheduleSettingsGetter, set = ScheduleSettingsSetter)).set(s, NftScheduleSettings())
        return (Lens(get = AppStateDraftsLensHolder.drafts, set = AppStateDraftsLensSetters.drafts) compose
            Lens(get = AppStateDraftsLensHolder.giftSettings, set = AppStateDraftsLensSetters.giftSettings)).set(s, NftGiftSettings())
    }
}
