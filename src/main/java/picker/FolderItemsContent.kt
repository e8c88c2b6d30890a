/*
 * Emits one lazy-list item per folder row, each with a click action that reads the shared
 * selection, limit and dialog state.
 */
package picker

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.welnenia.ui.preReqsFoldersPicker.PreReqsFoldersPickerViewModel
import app.folder.state.FolderRowUiModel

internal class FolderItemsContent(
  private val folders: List<FolderRowUiModel>,
  private val selectedFolders: State<List<String>?>,
  private val viewModel: PreReqsFoldersPickerViewModel,
  private val minimumCount: State<Int>,
  private val dialogVisible: MutableState<Boolean>
) {
  fun LazyListScope.items() {
    items(folders) { folderRow ->
      val isSelected = selectedFolders.value?.contains(folderRow.folderPublic.uuid) ?: false
      // A new OkClickAction is built for each row on each composition, holding the isSelected
      // value computed just above.
      FolderRow(folderRow=folderRow, isSelected=isSelected, onOkClicked=OkClickAction(isSelected=isSelected, viewModel=viewModel, folderRow=folderRow, selectedFolders=selectedFolders, minimumCount=minimumCount, dialogVisible=dialogVisible))
    }
  }
}
