/*
 * Turns a fetched post response into one dispatched action sequence: supplements when present,
 * then the post's code, then navigation to the post.
 */
package app.deeplink

import app.feed3.SupplementsAction
import app.state2.ActionSequence
import com.welnenia.apiClient.models.UniversalResponse

/**
 * Handles the post response, dispatching necessary actions.
 */
class DeeplinkResponseHandler(
    private val deps: DeeplinkDependencies,
    private val args: PostDeeplinkArgs,
) : (UniversalResponse) -> Unit {
    override fun invoke(response: UniversalResponse) {
        // listOfNotNull drops the supplements entry when supplementsPublic is null, leaving the
        // post id and open actions in that order within one dispatch.
        deps.store.dispatch(
            ActionSequence(
                listOfNotNull(
                    response.supplementsPublic?.let(::SupplementsAction),
                    PostIdAction(args.postId, args.code),
                    OpenPostAction(args)
                )
            )
        )
    }
}
