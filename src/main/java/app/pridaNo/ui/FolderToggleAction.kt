package app.pridaNo.ui

import androidx.compose.runtime.MutableState
import app.folder.state.FolderRowUiModel
import app.state2.FolderId

/**
 * The selection is stored as a FolderId built from the row's folder string, matching
 * FolderItemsContent's comparison.
 */
class FolderToggleAction(
    private val isSelected: Boolean,
    private val row: FolderRowUiModel,
    private val state: MutableState<FolderId?>,
) : (() -> Unit) {
    // Clears the selection for an already selected row, otherwise selects this row.
    override fun invoke() {
        state.value = if (isSelected) null else FolderId(row.folderPublic.uuid)
    }
}
