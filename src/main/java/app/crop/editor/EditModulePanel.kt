package app.crop.editor

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.createModule.preview.ModuleType
import app.feed2.Layer
import app.feed2.VideoPlayersContainer

@Composable
internal fun EditModulePanel(
    layers: List<Layer>,
    mode: ModuleType,
    modifier: BoxScope,
    state: UploadPayload,
    items: List<MediaItem>,
    viewModel: EditorViewModel,
    size: DpSize,
) {
    // Shared by the players container and the sound toggle. It survives recomposition but resets
    // when the panel leaves composition.
    val expanded = remember { mutableStateOf(false) }

    // Reads expanded.value here, so toggling it recomposes the container.
    VideoPlayersContainer(layers, "editModule", false, expanded.value) {
        EditorContent(mode, modifier, state, items, viewModel, layers, expanded, size)

    }
}
