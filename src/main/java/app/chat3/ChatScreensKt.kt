/*
 * Builds the chat screen. ChatScreen keeps the view model listening for new messages while it is
 * composed, and wraps ChatContent in an actions menu that opens when the message list reports
 * actions. ChatContent switches on the view model's chat state. It shows an empty header frame
 * (BaseView) for error, loading and empty states, and ChatMessages once data is fetched.
 * ChatMessages holds one scroll-offset state: the message list writes it, and the parallax top bar
 * and CreatorBar read it. CreatorBar turns mute state and taps into view-model calls and
 * dispatched navigation actions.
 */
package app.chat3

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.welnenia.R
import com.welnenia.ui.chat.ChatViewModel
import app.ui.common.AppColors
import app.ui.common.AppShapes
import app.ui.common.AppTextStyles
import app.ui.common.Resource
import app.ui.common.HorizontalSpacer
import app.ui.utils.hideKeyboardOnTaps as hideKeyboardOnTap
import app.ui.toolbar.TopBarIcon
import app.ui.toolbar.TopBarLayout
import app.avatar.AvatarImage as CreatorPhotoView
import app.ui.fetch.actionButton
import app.ui.parallax.ParallaxTopBar
import app.chat.actions.ChatActionsMenu
import app.chat.ChatAction
import app.chat.ChatListItem
import app.chat.Content as ChatMessageList
import app.chat.ScrollOffsetListener
import app.chat.mute.MuteDialog
import app.chat.mute.MuteMode
import app.chat.mute.SubmitMode as MuteOption
import app.state2.Locals.DispatcherLocal as ActionDispatcherLocal
import app.state2.NavigateTo
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.miviza.MiviZaView
import app.text.MemberCountLabel.format as formatCount

/**
 * Lays out a header block whose height is the width divided by 1.3020834 (about 295dp on a
 * 384dp-wide screen). The header holds a TopBarLayout with three empty slots. Below it, a box
 * takes all the remaining height and hosts the caller's content.
 */
@Composable
fun BaseView(
  content: @Composable BoxScope.() -> Unit
) {
  Column {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(1.3020834f)
        .background(AppColors.headerBackground)
    ) {
      TopBarLayout({}, {}, {})
    }
    // weight(1f) gives this box only the height the fixed-ratio header leaves, so the content is
    // confined below the header.
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .weight(1f)
    ) {
      content()
    }
  }
}

/**
 * The Float named modifier is used only as padding in dp. CreatorBar passes the header scroll
 * offset here, so the row's padding follows the list's scroll.
 */
@Composable
fun ChatHeader(
  uiModel: ChatSummary,
  modifier: Float
) {
  val context = LocalContext.current
  val resources2 = context.resources
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(modifier.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The avatar is drawn only when every step down to the 264 thumbnail download URL is non-null.
    // Otherwise only the spacer comes before the texts.
    val photoURL = uiModel.avatar?.formats?.thumb264?.downloadUrl
    if (photoURL != null) {
      CreatorPhotoView(
        url = photoURL,
        modifier = Modifier
          .size(32.dp)
          .clip(AppShapes.avatar)
          .border(1.dp, Color.White, AppShapes.avatar)
      )
    }

    HorizontalSpacer()

    Column {
      Text(text = uiModel.title ?: "", style = AppTextStyles.largePrimary)
      Text(text = formatCount(uiModel.unreadCount, resources2), style = AppTextStyles.extraSmallSecondary)
    }
  }
}

/**
 * The opt-in covers LocalSoftwareKeyboardController, which is used to hide the keyboard before the
 * actions sheet opens.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ChatScreen(model: ChatViewModel = viewModel()) {
  // The effect is keyed on the model, so a new model instance restarts listening. isListening is
  // set before startListeningForNewMessages and cleared on dispose, which tells the view model
  // when the screen has left composition.
  DisposableEffect(model) {
    model.isListening = true
    model.startListeningForNewMessages()
    onDispose { model.isListening = false }
  }

  // Closing the sheet resets only this flag. The last action list stays stored until the next
  // request replaces it.
  var showActionSheet by remember { mutableStateOf(false) }
  var actions by remember { mutableStateOf<List<ChatAction>>(emptyList()) }
  val keyboardController = LocalSoftwareKeyboardController.current

  ChatActionsMenu.show(
    model,
    showActionSheet,
    actions,
    { showActionSheet = false }
  ) {
      ChatContent(
        viewModel = model,
        onMenuRequested = { list ->
          keyboardController?.hide()
          actions = list
          showActionSheet = true
        }
      )
  }
}

@Composable
fun ChatContent(
  viewModel: ChatViewModel,
  onMenuRequested: (List<ChatAction>) -> Unit
) {
  val uiState = viewModel.chatState.collectAsState().value

  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(Color.White)
      .composed {
        // Keeps the content clear of the navigation bars and the keyboard.
        val ime = LocalWindowInsets.current.ime
        val navigationBars = LocalWindowInsets.current.navigationBars
        // composed is needed because remember and the LocalWindowInsets reads must run inside a
        // composition. The derived insets are rebuilt only when either inset object changes.
        val insets = remember(ime, navigationBars) { derivedWindowInsetsTypeOf(ime, navigationBars) }
        // The four flags are start, top, end and bottom, so every side except the top is padded.
        padding(rememberInsetsPaddingValues(insets, true, false, true, true))
      }
      .hideKeyboardOnTap()
  ) {
    // ChatMessages requires Fetched data to be a ChatData, because the cast throws otherwise.
    // Error offers a button that calls startListeningForNewMessages again. Loading, null and Empty
    // all show the empty BaseView frame, and any other state draws nothing.
    when (uiState) {
      is Resource.Error -> BaseView {
        actionButton(uiState.message, onClick = { viewModel.startListeningForNewMessages() })
      }

      is Resource.Fetched -> ChatMessages(
        data = uiState.data as ChatViewModel.ChatData,
        viewModel = viewModel,
        onMenuRequested = onMenuRequested
      )

      Resource.Loading, null -> BaseView {}

      Resource.Empty -> BaseView {}

      else -> {}
    }
  }
}

/**
 * As a BoxScope extension, this can be called only inside a Box, as ChatContent does. Data whose
 * uiModel is not a Club falls back to BaseView.
 */
@Composable
fun BoxScope.ChatMessages(
  data: ChatViewModel.ChatData,
  viewModel: ChatViewModel,
  onMenuRequested: (List<ChatAction>) -> Unit
) {
  val muteOption = viewModel.muteOption.observeAsState().value
  val chat = data.uiModel as? ChatListItem.Club

  if (chat == null) {
    BaseView {}
  } else {
    val accentColor = chat.dominantColor
    // The list's ScrollOffsetListener writes this remembered offset. Reading .value below makes
    // every offset change recompose this function.
    val headerOffset = remember { mutableStateOf(0f) }

    val showMuteDialog by viewModel.muteDialogVisible.observeAsState(false)
    if (showMuteDialog) {
      // The first argument is true only when pagingRefresh holds true, so null counts as false.
      // The mode depends on whether the current user is the club's creator. Dismissing only hides
      // the dialog, and a chosen option is sent with this chat's id.
      MuteDialog(
        viewModel.pagingRefresh.observeAsState().value == true,
        if (chat.isCurrentUserACreator) MuteMode.ForCreator else MuteMode.ForCollector,
        { viewModel.muteDialogVisible.value = false },
        { option -> viewModel.mute(option, chat.chatId) }
      )
    }

    val isLoading by viewModel.isLoading.observeAsState(false)
    MiviZaView(isLoading, {}) {
      // peers is an empty map until its flow emits.
      val messageStates by viewModel.peers.collectAsState(emptyMap())

      Column(modifier = Modifier.fillMaxSize()) {
        // The listener is remembered without keys, so one instance persists across recompositions
        // and keeps writing the same headerOffset state.
        ChatMessageList(
          data.pager.flow.collectAsLazyPagingItems(),
          messageStates,
          chat,
          viewModel,
          data.chatId,
          PaddingValues(bottom = 8.dp),
          onMenuRequested,
          remember { ScrollOffsetListener { headerOffset.value = it } }
        )
      }

      // The same offset is passed on as CreatorBar's elevation, which ChatHeader turns into
      // padding.
      ParallaxTopBar(headerOffset.value, accentColor) {
        CreatorBar(
          uiModel = chat,
          state = muteOption,
          creatorProfileId = chat.creator.uuid,
          elevation = headerOffset.value,
          onMute = { viewModel.muteDialogVisible.value = true },
          onUnMute = { viewModel.unmute(chat.chatId) }
        )
      }
    }
  }
}

/**
 * A tap on the bar dispatches navigation to the creator's profile by id. The second slot holds the
 * bell and info icons, and the last slot holds ChatHeader.
 */
@Composable
fun CreatorBar(
  uiModel: ChatSummary,
  state: MuteOption?,
  creatorProfileId: String,
  elevation: Float,
  onMute: () -> Unit,
  onUnMute: () -> Unit
) {
  val dispatcher = ActionDispatcherLocal.current

  Box(
    modifier = Modifier.clickable {
      dispatcher.dispatch(NavigateTo(Route.Profile(ProfileIdentifier.ById(creatorProfileId))))
    }
  ) {
    TopBarLayout(
      {},
      {
        Row {
          Box {
            // A null mute option means the chat is not muted. The active bell shows, and a tap
            // opens the mute dialog through onMute; any option shows the inactive bell, and a tap
            // unmutes. The Row receiver is named explicitly because Compose layout scopes are
            // DSL-marked, so the inner Box hides it.
            this@Row.TopBarIcon(
              icon = if (state == null) R.drawable.ic_bell_fill_active else R.drawable.ic_bell_fill_inactive,
              tint = Color.White,
              onClick = { if (state == null) onMute() else onUnMute() }
            )
          }
          Box {
            // The info icon opens the club members route for this chat's id.
            this@Row.TopBarIcon(
              icon = R.drawable.ic_info,
              tint = Color.White,
              onClick = { dispatcher.dispatch(NavigateTo(Route.ClubMembers(uiModel.chatId))) }
            )
          }
        }
      },
      { ChatHeader(uiModel, elevation) }
    )
  }
}
