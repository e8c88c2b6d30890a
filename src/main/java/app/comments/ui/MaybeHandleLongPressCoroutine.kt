/*
 * Suspends while handling taps; each long press passes the given action list to onResult, and
 * other taps do nothing.
 */
package app.comments.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.maybeHandleLongPress(
    onResult: (List<CommentAction>) -> Unit,
    comments: List<CommentAction>
) {
    /* Context Menu */
    detectTapGestures(onLongPress = {
        onResult(comments)
    })
}
