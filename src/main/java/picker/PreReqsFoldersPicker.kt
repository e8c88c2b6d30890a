/*
 * Builds the folder picker screen, with a top bar holding an OK action and, below it, a list of
 * selectable folder cards that waits on the fetch. View model LiveData is observed as Compose
 * state, and FolderItemsContent passes those holders into one OkClickAction per row. A tap either
 * toggles a folder through the view model or sets a dialog flag, and ClearDialogAction resets that
 * flag.
 */
package picker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.common.AppColors
import app.ui.common.AppShapes
import app.ui.common.Resource
import app.common.trigger
import app.folder.state.FolderRowUiModel
import app.ui.fetch.contentForState as AsyncContent
import app.ui.toolbar.TopBarClickableCaption
import app.ui.toolbar.TopBarLayout
import app.lazylist.LimitDialog
import com.welnenia.ui.preReqsFoldersPicker.PreReqsFoldersPickerViewModel
import app.pridaNo.ui.FolderRow as NewCollectionCard
import picker.ColorStateModifier.colorState
import picker.IndicationModifier.indication

/**
 * Top bar with the shared back button and title in the start and middle slots, and an OK caption
 * at the end that runs onOkClicked.
 */
@Composable
fun OkButton(
  onOkClicked: () -> Unit
) {
  TopBarLayout(start = PickerComposableSingletons.previewContent, end = {
    Box(modifier = Modifier) {
      TopBarClickableCaption("OK", Alignment.CenterEnd, AppColors.colorDeepGreen, onClick=onOkClicked)
    }
  }, middle = PickerComposableSingletons.titleContent)
}

@Composable
fun PreReqsFoldersPickerScreen(model: PreReqsFoldersPickerViewModel = hiltViewModel()) {
  Column(modifier=Modifier
    .fillMaxSize()
    .background(Color.White)
    .indication()
    .colorState()
  ) {
    // Starts as Resource.Loading until the fetch result emits.
    val loading = model.folderSource.fetchResult.observeAsState(Resource.Loading)
    val folders = model.folderSource.folderRows.observeAsState()
    val selectedFolders = model.selectedFolders.observeAsState()
    // Defaults to 0, so before the view model emits, tapping an unselected row opens the limit
    // dialog, because no size is below 0.
    val remainingSlots = model.remainingSlots.observeAsState(initial=0)
    OkButton(onOkClicked = model::onOkClicked)
    // Retry assigns folderIdSource its own current value instead of choosing a new id.
    AsyncContent(callState=loading.value, data=folders.value, retry={ model.folderSource.folderIdSource.let { it.value = it.value } }, textColor=Color.White, fetchedContent={ folders: List<FolderRowUiModel> ->
      val dialogVisible = remember { mutableStateOf(false) }
      if (dialogVisible.value) {
        // Keyed on dialogVisible, so the same ClearDialogAction is kept across recompositions.
        LimitDialog(remember(dialogVisible) { ClearDialogAction(dialogVisible) })
      }
      LazyColumn(modifier=Modifier.fillMaxSize(), contentPadding=PaddingValues(16.dp), verticalArrangement=Arrangement.spacedBy(16.dp)) {
        // with puts this instance in scope, so its LazyListScope extension items() can be called.
        with(FolderItemsContent(folders=folders, selectedFolders=selectedFolders, viewModel=model, minimumCount=remainingSlots, dialogVisible=dialogVisible)) {
          items()
        }
      }
    })
  }
}

@Composable
fun FolderRow(
  folderRow: FolderRowUiModel,
  isSelected: Boolean,
  onOkClicked: () -> Unit
) {
  // Clipping before clickable keeps the click ripple inside the card shape.
  NewCollectionCard(folderRow=folderRow, selected=isSelected, titleColor=AppColors.colorDeepGreen, subtitleColor=AppColors.colorGradientMid, modifier=Modifier
    .clip(AppShapes.cardShape)
    .clickable(onClick=onOkClicked)
    .border(1.dp, AppColors.colorBorder, AppShapes.cardShape)
    .fillMaxWidth()
  )
}
