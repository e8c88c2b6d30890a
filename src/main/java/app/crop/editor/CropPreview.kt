/*
 * Holds a toolbar row scope, a selected index, an enabled flag and a lens from AppState to
 * ModuleState, so that invoke can later render ModuleItem with them from a composable context.
 */
package app.crop.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.state2.AppState
import app.state2.ModuleState
import arrow.optics.PLens

class CropPreview(
    private val toolbar: RowScope,
    private val selectedIndex: Int,
    private val enabled: Boolean,
    private val mapper: PLens<AppState, AppState, ModuleState, ModuleState>
) {

    @Composable
    fun invoke() {
        ModuleItem(
            toolbar,
            selectedIndex,
            enabled,
            mapper
        )
    }
}
