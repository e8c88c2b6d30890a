/*
 * Decides what a tap on a folder row does: deselect it, select it, or show the limit dialog.
 */
package picker

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import com.welnenia.ui.preReqsFoldersPicker.PreReqsFoldersPickerViewModel
import app.folder.state.FolderRowUiModel

internal class OkClickAction(
  private val isSelected: Boolean,
  private val viewModel: PreReqsFoldersPickerViewModel,
  private val folderRow: FolderRowUiModel,
  private val selectedFolders: State<List<String>?>,
  private val minimumCount: State<Int>,
  private val dialogVisible: MutableState<Boolean>
) : Function0<Unit> {
  override operator fun invoke() {
    // Deselecting is not limited by any count.
    if (isSelected) {
      viewModel.toggleFolder(folderRow.folderPublic.uuid)
    } else {
      val selectedFolders = selectedFolders.value
      // A null list counts as zero; with minimumCount 3, two selected folders lets the toggle
      // happen, and three opens the dialog.
      if ((selectedFolders?.size ?: 0) < minimumCount.value) {
        viewModel.toggleFolder(folderRow.folderPublic.uuid)
      } else {
        dialogVisible.value = true
      }
    }
  }
}
