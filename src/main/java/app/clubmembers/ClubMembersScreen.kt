/*
 * Builds the club members screen. A white, full-size box is padded for the navigation bar and
 * keyboard. Inside it, a scroll-progress surface wraps a swipe-to-refresh paged member list. The
 * list's scroll state is turned into progressFraction, which both the surface and the scaffold
 * content read. Swiping refreshes the paged items through RefreshOnInvoke. While model.loading is
 * true, ClubNameDialog is shown. Save sets mutableErrors true, which comes back as the dialog's
 * saving flag, then launches renameClub. Cancel or dismiss sets mutableLoading false.
 */
package app.clubmembers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import app.chat3.ChatHeader
import app.chat3.ChatSummary
import app.createpost.LabelWithCounter as FieldLabel
import app.ui.common.AppColors
import app.ui.common.AppShapes
import app.ui.common.AppTextStyles
import app.ui.common.HorizontalSpacer
import app.ui.common.ScrollProgressSurface
import app.ui.common.VerticalSpacer
import widgets.AppDivider
import app.ui.components.ObserveScrollProgress
import app.ui.components.ScrollProgressCallback
import app.ui.common.AppTypography
import app.ui.common.DrawerButtonConfig
import app.ui.common.dialogButtons
import app.ui.toolbar.TopBarIcon
import app.ui.toolbar.TopBarLayout
import com.welnenia.R
import com.welnenia.ui.clubMembers.ClubMembersViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun ClubMembersContent(
  model: ClubMembersViewModel = viewModel()
){
  val chat = model.chat.observeAsState().value
  val pagedMembers = model.pagedMembers.flow.collectAsLazyPagingItems()

  Box(
    Modifier
      .fillMaxSize()
      .background(Color.White)
      .composed {
        // Keeps the content clear of the navigation bar and keyboard, but not the status bar
        val insets = LocalWindowInsets.current
        // Keyed on both inset objects, so the combined insets type is rebuilt only when either
        // changes, not on every recomposition.
        val insetsType = remember(insets.navigationBars, insets.ime) {
          derivedWindowInsetsTypeOf(insets.navigationBars, insets.ime)
        }
        // applyTop is false, so content may sit under the status bar, while start, end and bottom
        // padding follow the combined navigation bar and keyboard insets.
        padding(
          rememberInsetsPaddingValues(
            insetsType,
            applyStart = true,
            applyTop = false,
            applyEnd = true,
            applyBottom = true
          )
        )
      }
  ) {
    val isLoading = model.loading.observeAsState(false).value
    val listState = rememberLazyListState()

    // Remembered so the fraction survives recomposition and ScrollProgressSurface sees each update
    // written by the callback.
    val progressFraction = remember { mutableStateOf(0f) }
    // The callback is remembered so ObserveScrollProgress gets the same instance on each pass
    // instead of a new lambda every recomposition.
    val scrollCallback = remember { ScrollProgressCallback { progressFraction.value = it } }
    ObserveScrollProgress(listState, scrollCallback)

    ScrollProgressSurface(progressFraction, AppColors.Primary) {
      SwipeRefresh(
        state = rememberSwipeRefreshState(pagedMembers.loadState.refresh == LoadState.Loading),
        onRefresh = RefreshOnInvoke(pagedMembers),
        modifier = Modifier.fillMaxSize(),
      ) {
        // this@ScrollProgressSurface hands the surface's receiver scope down, so the scaffold
        // content can use it from inside SwipeRefresh.
        ClubMembersScaffoldContent(listState, chat, this@ScrollProgressSurface, pagedMembers, progressFraction, model)
      }
    }

    if (isLoading) {
      // remember has no key, so the title is captured once when the dialog first appears and later
      // chat changes don't overwrite the user's edits. With no chat yet, the field starts empty.
      val initialTitle = remember { chat?.title ?: "" }
      ClubNameDialog(
        saving = model.errors.observeAsState(false).value,
        initialTitle = initialTitle,
        onDismissRequest = { model.mutableLoading.value = false },
        onSubmitRequest = { title ->
          model.mutableErrors.value = true
          model.viewModelScope.launch(Dispatchers.Main) {
            model.renameClub(title)
          }
        }
      )
    }
  }
}

@Composable
fun ClubHeader(
  isEditable: Boolean,
  uiModel: ChatSummary,
  avatarSize: Float,
  onClubNameEditRequested: () -> Unit,
) {
  TopBarLayout(
    {},
    {
      Row(verticalAlignment = Alignment.CenterVertically) {
        if (isEditable) {
          Box {
            this@Row.TopBarIcon(R.drawable.ic_edit, Color.White) { onClubNameEditRequested() }
          }
        }
        HorizontalSpacer()
      }
    }
  ) {
    ChatHeader(uiModel, avatarSize)
  }
}

@Composable
fun ClubNameDialog(
  saving: Boolean,
  initialTitle: String,
  onDismissRequest: () -> Unit,
  onSubmitRequest: (String) -> Unit
) {
  // Seeded only on first composition of the dialog, so a changed initialTitle is ignored while the
  // dialog stays open.
  val clubNameState = remember { mutableStateOf(initialTitle) }
  Dialog(onDismissRequest = onDismissRequest) {
    Column(
      Modifier
        .clip(AppShapes.Dialog)
        .background(Color.White),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Column(Modifier.padding(16.dp)) {
        // The counter shows the current text length beside the string "20", and it recomposes on
        // each keystroke because it reads clubNameState.
        FieldLabel(
          "Club Name",
          currentTitle(clubNameState).length,
          20.toString(),
          labelColor = AppColors.Primary,
          counterColor = AppColors.Secondary
        )
        VerticalSpacer()
        TextField(
          value = clubNameState.value,
          onValueChange = { clubNameState.value = it },
          modifier = Modifier.fillMaxWidth(),
          textStyle = AppTypography.body,
          placeholder = { Text("Club Name") },
          singleLine = true,
        )
        VerticalSpacer()
      }
      AppDivider()
      dialogButtons(
        DrawerButtonConfig("Save") { onSubmitRequest(currentTitle(clubNameState)) },
        saving,
        DrawerButtonConfig("Cancel", onDismissRequest)
      )
    }
  }
}

/**
 * Reads the state at call time. For example, after typing "Chess", a click on Save passes "Chess"
 * even though the lambda was built earlier.
 */
fun currentTitle(
  title: MutableState<String>,
  ):String{
  return title.value
}
