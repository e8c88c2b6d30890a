/*
 * Offers a full-width handle for the top of a sheet, plus its height for callers that reserve
 * space for it.
 */
package app.ui.toolbar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.common.DragHandle
import app.ui.common.handleSize

/**
 * The same value as handleSize, under a sheet-specific name.
 */
val BottomSheetHandleHeight = handleSize

/** The drag handle at the top of a sheet, centred across the width. */
@Composable
fun BottomSheetHandle() {
    Column(Modifier.fillMaxWidth()) {
        DragHandle()
    }
}
