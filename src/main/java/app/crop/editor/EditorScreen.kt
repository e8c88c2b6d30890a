/*
 * Builds the video layers for a module's items and passes them, with the editor inputs, to
 * EditModulePanel. ThumbnailRow only captures those inputs, so that invoke can render the screen
 * later.
 */
package app.crop.editor

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.createModule.preview.ModuleType
import app.feed2.VideoItem as Layer

class ThumbnailRow(
    private val modifier: BoxScope,
    private val mode: ModuleType,
    private val state: UploadPayload,
    private val items: List<MediaItem>,
    private val viewModel: EditorViewModel,
    private val size: DpSize
) {

    @Composable
    fun invoke() {
        EditorScreen(modifier, mode, state, items, viewModel, size)
    }
}

/**
 * The editor frame over the module's items; each video among them gets a player, by its position
 * in items.
 */
@Composable
fun EditorScreen(
    modifier: BoxScope,
    mode: ModuleType,
    state: UploadPayload,
    items: List<MediaItem>,
    viewModel: EditorViewModel,
    size: DpSize,
) {
    // This is recomputed only when items changes. Each layer keeps its item's position, so items
    // [image, video, video] yield layers with indices 1 and 2, and images produce no layer.
    val layers = remember(items) {
        items.mapIndexedNotNull { index, item ->
            (item as? MediaItem.VideoItem)?.let { Layer(index, it.uri, it.videoData.hasAudio) }
        }
    }
    EditModulePanel(layers, mode, modifier, state, items, viewModel, size)
}
