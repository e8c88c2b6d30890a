package app.crop.editor

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import app.createModule.preview.ModuleType

/**
 * Holds the arguments for a later EditorScreen call. invoke is not an operator, so call it by
 * name.
 */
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
