package app.deeplink

import android.net.Uri
import app.state2.AppState
import app.state2.EntityId.PostId

/** just like a business logic action */
fun interface StateTransform {
    /** apply the transform */
    fun apply(state: AppState): AppState

    companion object {
        /**
         * The transform for an app link: /post/{uuid}?code=... opens a post, /{handle} a profile;
         * null for any other path.
         */
        fun fromUri(uri: Uri): StateTransform? {
            val segments = uri.pathSegments
            return when {
                segments.size == 2 && segments[0] == "post" ->
                    PostDeeplinkLens(PostDeeplinkArgs(PostId(segments[1]), uri.getQueryParameter("code")))
                segments.size == 1 -> HandleDeeplink(segments[0])
                else -> null
            }
        }
    }
}
