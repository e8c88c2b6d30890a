/*
 * Lays out the editor for one module. The Slider type fills the space with an asset slider. Every
 * other type centers a frame sized to the crop ratio and draws that type's editor inside it. Both
 * layouts add a sound toggle bound to the shared expanded state when any layer has audio. The crop
 * frame's pixel size goes to the croppable children, so their transforms are computed against the
 * same size as the frame.
 */
package app.crop.editor

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import app.createModule.preview.ModuleType
import app.feed2.VideoItem as Layer
import app.feed2.SoundToggleButton
import app.ui.slider.AssetSlider
import app.ui.slider.CroppableAssetPager
import app.ui.slider.EditModuleBeforeAfter
import app.ui.slider.EditModuleDuo
import app.ui.modifier.editorFrame

@Composable
fun EditorContent(
    mode: ModuleType,
    modifier: BoxScope,
    state: UploadPayload,
    items: List<MediaItem>,
    viewModel: EditorViewModel,
    layers: List<Layer>,
    expanded: MutableState<Boolean>,
    size: DpSize,
) {
    // Slider is handled here before the crop frame is built, so its content is not sized by the
    // crop ratio.
    if (mode == ModuleType.Slider) {
        Box(with(modifier) { Modifier.align(Alignment.Center) }.editorFrame().fillMaxSize()) {
            AssetSlider(state.sliderState, items, viewModel)

            // The sound toggle appears only while at least one video has sound. remember keyed
            // on expanded keeps one updater per state.
            if (layers.any { it.hasAudio }) {
                SoundToggleButton(this, expanded.value, remember(expanded) { BooleanStateUpdater(expanded) })
            }
        }
    } else {
        Box(with(modifier) { Modifier.align(Alignment.Center) }.fillMaxSize()) {
            val cropSettings = state.cropSettings
            // Fit the crop frame into the available size
            val cropSize = fitWithinAvailable(cropSettings.orientation == 1, cropSettings.ratio, size)
            // Converted once here so every child receives the same truncated pixel size as the
            // frame it is drawn in.
            val packedSize = cropSize.toIntSize(LocalDensity.current)

            Box(
                Modifier.align(Alignment.Center).editorFrame().width(cropSize.width).height(cropSize.height)
            ) {
                // Module types not listed fall through to Unit and leave the frame empty.
                when (mode) {
                    // Only the first item is edited, and an empty items list draws nothing inside
                    // the frame.
                    ModuleType.Single, ModuleType.Panorama -> items.firstOrNull()?.let {
                        EditableAsset(0, it, viewModel, packedSize)
                    }
                    ModuleType.Evolution -> CroppableAssetPager(items, viewModel, packedSize)
                    ModuleType.Slider -> AssetSlider(state.sliderState, items, viewModel)
                    ModuleType.BeforeAfter -> EditModuleBeforeAfter(items, viewModel, packedSize)
                    ModuleType.Duo -> EditModuleDuo(items, viewModel, packedSize)
                    else -> Unit
                }
            }

            // This is the same audio check as the Slider branch; the toggle is placed in the outer
            // Box, so it is not clipped to the crop frame.
            if (layers.any { it.hasAudio }) {
                SoundToggleButton(this, expanded.value, remember(expanded) { BooleanStateSetter(expanded) })
            }
        }
    }
}
