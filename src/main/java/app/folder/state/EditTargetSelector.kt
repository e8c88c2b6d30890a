/*
 * Builds a LiveData of a colour from store state. The edit target is read once from the
 * saved-state keys "folderId" and "postId", and that fixes which selector to use. After that,
 * every store emission runs the same selector again through map.
 */
package app.folder.state

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.EntityId
import app.state2.FolderId
import livedata.asLiveData
import app.util.parseHexColor

/**
 * Observes the dominant color of the current edit target: the folder being
 * edited, the post being edited, or the post being created.
 */
fun observeEditTarget(
    savedStateHandle: SavedStateHandle,
    appStateStore: WelneniaStore,
): LiveData<Color?> {
    val editTargetPostId = savedStateHandle
        .get<String>("postId")
        ?.let(EntityId::PostId)
    val folderEditTarget = savedStateHandle.get<String>("folderId")

    // The folder key is checked before the post key. If both are set, the folder's colour wins.
    val selector: (AppState) -> Color? = when {
        // The cover asset in the drafts is preferred. Only when it has no dominant colour is the
        // stored folder's cover hex string parsed.
        folderEditTarget != null -> { s ->
            s.draftsState
                .folderCoverAsset
                ?.dominantColor
                ?: parseHexColor(
                    s.appData
                        .folders[
                        FolderId(folderEditTarget),
                    ]
                        ?.cover
                        ?.dominantColor
                )
        }
        // A post's colour comes from its module's hex string. If the post or module is missing,
        // the result is null.
        editTargetPostId != null -> { s ->
            s.appData
                .posts[editTargetPostId]
                ?.module
                ?.dominantColor
                ?.let(::parseHexColor)
        }
        else -> { s ->
            s.draftsState.moduleEditionState?.moduleState?.assets?.firstOrNull()?.dominantColor
        }
    }

    return appStateStore.asLiveData().map(selector)
}
