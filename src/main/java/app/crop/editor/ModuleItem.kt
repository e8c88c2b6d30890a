/*
 * Draws the ratio buttons of the crop editor's toolbar. The ratios come from LocalRatioState,
 * which CommonEditModule provides. Each button dispatches DispatchCropAction through the
 * dispatcher from Locals, so it needs no reference to the store.
 */
package app.crop.editor

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.state2.AppState
import app.state2.Locals
import app.state2.ModuleState
import arrow.optics.PLens

/** The ratios of the module being edited, for the ratio buttons of the editor's toolbar. */
val LocalRatioState = compositionLocalOf<RatioState?> { null }

/**
 * One ratio button of the toolbar: a frame of the ratio at selectedIndex, white when enabled (the
 * chosen one), grey otherwise. A tap chooses that ratio for the module mapper focuses on.
 */
@Composable
fun ModuleItem(
    toolbar: RowScope,
    selectedIndex: Int,
    enabled: Boolean,
    mapper: PLens<AppState, AppState, ModuleState, ModuleState>,
) {
    // Draws nothing when no ratios are provided or when selectedIndex is outside them.
    val ratio = LocalRatioState.current?.ratios?.getOrNull(selectedIndex) ?: return
    val dispatcher = Locals.DispatcherLocal.current
    // The click handler is kept across recompositions until the dispatcher, the index or the
    // mapper changes.
    val onClick = remember(dispatcher, selectedIndex, mapper) { DispatchCropAction(dispatcher, selectedIndex, mapper) }
    with(toolbar) {
        // The order of modifiers matters. The 48dp box is the touch target and padding leaves
        // 24dp. wrapContentSize lets aspectRatio shrink the frame within that space, so a ratio of
        // 2.0 gives 24x12dp. The border is drawn on that frame alone.
        Box(
            Modifier
                .align(Alignment.CenterVertically)
                .size(48.dp)
                .clickable(onClick = onClick)
                .padding(12.dp)
                .wrapContentSize()
                .aspectRatio(ratio.widthToHeightRatio)
                .border(2.dp, if (enabled) Color.White else Color.Gray),
        )
    }
}
