/*
 * Shows content beneath a modal bottom sheet that starts hidden and is kept in step with isOpen
 * through SyncDrawerState. The visibility callback is passed as confirmValueChange, so its Boolean
 * result decides whether the sheet accepts a requested state change.
 */
package app.pager

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.authorized.SyncDrawerState
import app.ui.common.roundedShape
import app.ui.common.surfaceColor

object ModalSheetHost {
    @Composable
    fun showModalSheet(
        isOpen: Boolean,
        onDrawerVisibilityChanged: (ModalBottomSheetValue) -> Boolean,
        sheetContent: @Composable (ColumnScope.() -> Unit),
        content: @Composable () -> Unit
    ) {
        // The state is remembered across recompositions, so Hidden is only the starting value on
        // first composition.
        val sheetState =
            rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, confirmValueChange = onDrawerVisibilityChanged)

        // Runs after the state is created, on every composition, with the current isOpen flag.
        SyncDrawerState(sheetState, isOpen)

        ModalBottomSheetLayout(
            sheetContent = sheetContent,
            content = content,
            sheetState = sheetState,
            sheetShape = roundedShape,
            sheetBackgroundColor = Color.White,
            scrimColor = surfaceColor
        )
    }
}
