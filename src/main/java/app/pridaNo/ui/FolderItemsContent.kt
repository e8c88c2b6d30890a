/*
 * Renders the folder row at a given list index and marks it selected by comparing it with the
 * shared selected FolderId. A tap goes to a FolderToggleAction built from the same row and
 * MutableState. That action writes into the state, so every row reading it recomposes against the
 * new selection.
 */
package app.pridaNo.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import app.folder.state.FolderRowUiModel
import app.state2.FolderId
import app.ui.common.FolderRowDefaults
import app.ui.common.Spacing
import app.ui.modifier.applySpacing

import t0.h1_2

class FolderItemsContent(
    private val rows: List<FolderRowUiModel>,
    private val state: MutableState<FolderId?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        with(scope) {
            // index must stay below rows.size, which PridaNoContent guarantees by passing
            // count = rows.size.
            val row = rows[index]
            // The match is by string, row.folder.asString() against state.value?.id. When nothing
            // is selected the right side is null, so no row counts as selected.
            val selected = row.folder.asString() == state.value?.id
            // The row uses colour g_3 and Spacing.rowInset. Its modifier chain adds the
            // decoration, then the click toggle, then rowPadding through applySpacing.
            FolderRowIcon(
                row,
                selected,
                Color.g_3,
                Spacing.rowInset,
                h1_2.i(
                    o3.d_2.D(Modifier, FolderRowDefaults.decoration)
                        .clickable(
                            onClick = FolderToggleAction(
                                isSelected = selected,
                                row = row,
                                state = state,
                            ),
                        )
                        .applySpacing(Spacing.rowPadding)
                ),
            )
        }
    }
}
