/*
 * Wraps a Material ModalBottomSheetLayout whose sheet state starts hidden and follows the
 * isVisible flag.
 */
package drawer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.ui.common.drawerShape

/**
 * A bottom drawer over content that opens and closes with isVisible. confirmValueChange answers
 * each move the user makes on the sheet; the opening and closing that isVisible asks for always run.
 */
@Composable
fun LocalDrawer(
    isVisible: Boolean,
    confirmValueChange: (ModalBottomSheetValue) -> Boolean,
    sheetContent: @Composable ColumnScope.() -> Unit,
    content: @Composable () -> Unit,
) {
    // Since skipHalfExpanded is true, show() goes straight to fully expanded with no half-open
    // stop.
    val state = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = confirmValueChange,
        skipHalfExpanded = true,
    )
    // Runs at first composition and again on every change. If isVisible flips during an animation,
    // the running show or hide is cancelled and the other one starts.
    LaunchedEffect(isVisible) {
        if (isVisible) state.show() else state.hide()
    }
    ModalBottomSheetLayout(sheetContent, sheetState = state, sheetShape = drawerShape, content = content)
}
