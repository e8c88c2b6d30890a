/*
 * Fills a LazyListScope with one header item from PridaNoHeader, followed by one item per folder.
 * A single FolderItemsContent draws every row and shares the selection state among them.
 */
package app.pridaNo.ui

import com.welnenia.ui.pridaNo.PridaNoViewModel

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

import app.folder.state.FolderRowUiModel
import app.state2.FolderId

class PridaNoContent(
    private val folders: List<FolderRowUiModel>,
    private val viewModel: PridaNoViewModel,
    private val selectedState: MutableState<FolderId?>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            val header = PridaNoHeader(viewModel)
            item {
                header(this)
            }

            val rows = folders
            val state = selectedState
            val rowContent = FolderItemsContent(rows, state)

            // Passing count = rows.size keeps each index inside the list. An empty folders list
            // still leaves the header item on its own.
            items(
                count = rows.size,
                itemContent = { index -> rowContent(this, index) }
            )
        }
    }
}
