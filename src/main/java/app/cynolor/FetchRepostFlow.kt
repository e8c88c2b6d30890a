/*
 * Reacts to one loading state of a repost fetch: Empty remembers the current post, and Fetched
 * navigates to the repost's source post when that differs from the remembered post.
 */
package app.cynolor

import app.state2.NavigateTo
import app.navigation.routes.Route
import app.state2.EntityId
import app.ui.common.Resource
import com.welnenia.apiClient.models.UniversalResponse
import com.welnenia.ui.cynoLor.CynoLorViewModel

class FetchRepostFlow(
    private val viewModel: CynoLorViewModel,
    private val repostUuid: EntityId.PostId
) {
    suspend operator fun invoke(flow :  Resource<Any?>) {
        when (flow) {
            is Resource.Empty -> {
                // Captured while loading so the comparison below uses the view model's postId from
                // that time, not whatever it becomes later.
                viewModel.pendingNftId = viewModel.postId
            }
            is Resource.Fetched -> {
                val destinationNftId = viewModel.pendingNftId
                val sp = ((flow.data as UniversalResponse).supplementsPublic)
                val sourcePostUuid: String? = sp?.posts
                    ?.firstOrNull { it.uuid == repostUuid.uuid }
                    ?.sourcePostUUID

                // Example: with pending uuid a and source b it navigates to b; a source of a, or
                // no matching post, does nothing.
                if (sourcePostUuid != null && destinationNftId != null &&
                    sourcePostUuid != destinationNftId.uuid
                ) {
                    val asPostId = EntityId.PostId(sourcePostUuid)
                    viewModel.store.dispatch(NavigateTo(Route.CynoLor(asPostId, viewModel.selectedNftId)))
                }

            }
            else -> {

            }
        }
    }
}
