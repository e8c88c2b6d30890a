package app.crop.editor

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import app.createModule.preview.ModuleType
import app.feed2.VideoItem as Layer
import app.feed2.PaymentNavigator
import app.feed2.VideoPlayersContainer
import feed.SoundControlLocal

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
    // Shared by the players container (as the sound control) and the sound toggle. It survives
    // recomposition but resets when the panel leaves composition.
    val soundControl = remember { PaymentNavigator() }
    val expanded = soundControl.state

    // The container reads expanded.value, so toggling it recomposes the container.
    CompositionLocalProvider(SoundControlLocal provides soundControl) {
    VideoPlayersContainer(layers, "editModule", false) {
        EditorContent(mode, modifier, state, items, viewModel, layers, expanded, size)

    }
    }
}
