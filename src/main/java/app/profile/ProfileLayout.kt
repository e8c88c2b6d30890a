/*
 * Shared spacing and sizing values for profile previews, plus a click modifier that opens a post.
 * trackClick picks the destination route from the preview context and dispatches one NavigateTo
 * per tap.
 */
package app.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.navigation.routes.Route
import app.state2.Action
import app.state2.ActionDispatcher as Dispatcher
import app.state2.NavigateTo
import app.state2.UiPost

val PaddingSmall = 4.dp

val PaddingLarge = 16.dp

/**
 * Height is width divided by the ratio. For example, 360dp wide gives about 276.5dp tall.
 */
val DefaultModifier = Modifier.fillMaxWidth().aspectRatio(1.3020834f)

fun Modifier.trackClick(
    dispatcher: Dispatcher<Action, Action>,
    context: PreviewContext,
    post: UiPost
): Modifier = clickable {
    // Hashtag clicks open the post among that tag's posts. Profile clicks open the post pager of
    // the profile's section index.
    val screen = when (context) {
        is PreviewContext.TextContext -> Route.HashtagPreview(context.text ?: "", post.uuid.uuid)
        is PreviewContext.IndexContext -> Route.LanvaVikItem(context.lanvaVikItemContext, post.uuid.uuid)
    }
    // Navigation goes through the dispatcher as an action, not through a direct navigator call.
    dispatcher.dispatch(NavigateTo(screen))
}
