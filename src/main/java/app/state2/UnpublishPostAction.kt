/*
 * Builds the state for editing a published post. It runs EnrollSheetReducer, opens the EditPost
 * route, and for a digital post selects that post's folder in drafts.
 */
package app.state2

import app.common.isDigital
import app.profile.EnrollSheetReducer
import app.navigation.routes.Route
import app.injection.AppStateMiddleware
import arrow.optics.Lens

class UnpublishPostAction(
    val postId: EntityId.PostId,
) : Action {
    override fun apply(
        state: AppState,
        reducer: AppStateMiddleware,
    ): AppState {
        var s = EnrollSheetReducer.apply(state, reducer)
        val screen = Route.EditPost(postId.uuid)
        s = ScreenReducer.updateScreen(s, screen, false)
        // Read from s after the screen update, unlike in PublishPostAction. A missing or
        // non-digital post leaves drafts unchanged.
        val post = s.appData.posts[postId]
        if (post?.isDigital() == true) {
            val folderUuid = post.links.folderId?.let { id ->
                s.appData.folders[id]?.uuid
            }
            val folderId: FolderId? = folderUuid?.let { FolderId(it) }
            val folderLens = Lens(get = AppStateDraftsLensHolder.drafts, set = AppStateDraftsLensSetters.drafts) compose
                Lens(get = AppStateDraftsLensHolder.selectedFolder, set = AppStateDraftsLensSetters.selectedFolder)
            s = folderLens.set(s, folderId)
        }
        return s
    }
}
