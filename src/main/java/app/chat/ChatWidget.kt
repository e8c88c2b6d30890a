/*
 * Renders a chat screen with Jetpack Compose. ChatRoute marks the view model active, starts
 * listening for new messages and wraps ChatContent in an actions menu. ChatContent chooses a
 * spinner, a retry button or the message area from the view model's chat state. For a fetched
 * chat, Content shows a paged LazyColumn of messages, a divider and an input field bound to the
 * view model's input and sending flows. A tap or long press on a message bubble passes that
 * message's action list up through onMenuRequested to ChatRoute, which hides the keyboard and
 * opens the menu; every navigation here dispatches NavigateTo through the store dispatcher.
 */
package app.chat

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.welnenia.R
import com.welnenia.apiClient.models.ChatMessagePublic
import com.welnenia.ui.chat.ChatViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.navigationBarsWithImePadding
import com.google.accompanist.insets.statusBarsPadding
import app.avatar.Avatar
import app.avatar.AvatarBadge
import app.avatar.AvatarBorder
import app.avatar.AvatarData
import app.text.MemberCountLabel
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.state2.Locals.DispatcherLocal as LocalStoreDispatcher
import app.state2.NavigateTo
import app.state2.UiProfileNano
import app.chat.actions.ChatActionsMenu
import app.follow.style.iconResId
import arrow.core.Either
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.HorizontalSpacer as HorizontalGap
import app.ui.common.Resource
import app.ui.common.StackedAvatars
import app.ui.common.VerticalSpacer as VerticalGap
import app.ui.fetch.actionButton
import app.ui.fetch.loadingIndicator as LoadingView
import app.ui.image.RemoteImage
import app.ui.toolbar.BackButton
import app.ui.toolbar.TopBarHeight
import app.ui.toolbar.TopBarLayout
import app.ui.utils.SetupScrollingToLastItem
import app.ui.utils.hideKeyboardOnTaps as clearFocusOnTap
import app.ui.utils.scrollToLastIndex
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Draws the item that sits above the oldest message. For a club it is a cover header whose tap
 * opens the creator's profile. For a direct chat it is a bordered card introducing the other
 * person. The when has no else branch, so a new ChatListItem subtype needs a case here.
 */
@Composable
fun RenderChatItem(uiModel: ChatListItem) {
    // The dispatcher is read in composable scope because composition locals cannot be read inside
    // the click lambdas below.
    val dispatcher = LocalStoreDispatcher.current
    when (uiModel) {
        is ChatListItem.Club -> {
            Box(
                modifier =
                    Modifier.clickable {
                        // ChatHeader's members row has its own clickable, which takes taps on that
                        // row; taps anywhere else on the header open the creator's profile.
                        dispatcher.dispatch(NavigateTo(Route.Profile(ProfileIdentifier.ById(uiModel.creator.uuid))))
                    },
            ) {
                // The safe-call chain yields null when any link is missing, and the Box in
                // CommonClubHeader is still filled with dominantColor behind the image.
                CommonClubHeader(
                    imageUrl = uiModel.coverAsset?.formats?.cover375?.downloadUrl,
                    color = uiModel.dominantColor,
                    bottomPadding = 32.dp,
                ) {
                    ChatHeader(
                        chatId = uiModel.chatId,
                        owner = uiModel.creator,
                        title = uiModel.title,
                        members = uiModel.members,
                        memberCount = uiModel.membersCount,
                    )
                }
            }
        }

        is ChatListItem.Direct -> {
            ChatProfileText(
                profileId = uiModel.profileId,
                avatarUrl = uiModel.avatarUrl,
                text =
                    buildAnnotatedString {
                        append("This is a start of your\n")
                        append("conversation with @")
                        // Only the handle is bold: pushStyle starts bold after the "@", and pop
                        // ends it. For handle "sam" the text ends "conversation with @sam", with
                        // just "sam" in bold.
                        pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                        append(uiModel.handle)
                        pop()
                    },
            )
        }
    }
}

/**
 * Stacks the top bar, a divider and a weighted area that depends on chatState. Status-bar and
 * navigation-bar/IME insets are applied as padding so the input field stays above the keyboard.
 */
@Composable
fun ChatContent(
    viewModel: ChatViewModel,
    onMenuRequested: (List<ChatAction>) -> Unit,
) {
    val chatState by viewModel.chatState.collectAsState()
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Color.White)
                .composed { Modifier.statusBarsPadding() }
                .composed { Modifier.navigationBarsWithImePadding() }
                .clearFocusOnTap(),
    ) {
        // For any state other than Fetched, fetched is null, so ChatStatusContent draws the bar
        // that has only a back button.
        val fetched = chatState as? Resource.Fetched
        ChatStatusContent(uiModel = fetched?.data?.uiModel)
        ChatDivider()
        // weight(1f) gives this area all the height left after the top bar and the divider.
        Column(modifier = Modifier.weight(1f).fillMaxWidth()) {
            when (val current = chatState) {
                // A null state and an Empty resource both show the same loading view as Loading.
                null, is Resource.Loading, is Resource.Empty -> LoadingView()
                is Resource.Error -> actionButton(current.message, onClick = viewModel::retryFetching)
                is Resource.Fetched -> {
                    // Until the view model emits, peers is an empty map, so every sender is null
                    // and SenderName draws its blank bar.
                    val peers by viewModel.peers.collectAsState(emptyMap())
                    val data = current.data
                    // When the fetched data has no uiModel, this area stays blank, with no list
                    // and no input field.
                    data.uiModel?.let { uiModel ->
                        Content(
                            lazyPagingItems = data.pager.flow.collectAsLazyPagingItems(),
                            peers = peers,
                            uiModel = uiModel,
                            viewModel = viewModel,
                            chatId = data.chatId,
                            lazyColumnContentPadding = PaddingValues(vertical = 8.dp),
                            onMenuRequested = onMenuRequested,
                        )
                    }
                }
            }
        }
    }
}

/**
 * A bordered text field of up to six lines. A placeholder is overlaid while the value is empty,
 * and a send button is disabled with a spinner while isSending is true.
 */
@Composable
fun ChatInputField(
    value: String,
    onValueChange: (String) -> Unit,
    onSendClicked: () -> Unit,
    isSending: Boolean,
) {
    val shape = RoundedCornerShape(8.dp)
    // Modifier order matters here. The outer 16dp is margin outside the border. The inner padding
    // has no end value, so the send button sits against the right border.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier =
            Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .clip(shape)
                .border(1.dp, AppColors.outline, shape)
                .padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
        maxLines = 6,
        decorationBox = { inputField ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(modifier = Modifier.weight(1f)) {
                    if (value.isEmpty()) {
                        // matchParentSize sizes the placeholder to the inner field without
                        // affecting how the Box is measured. This keeps the placeholder vertically
                        // centred over a single line.
                        Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.CenterStart) {
                            Text("Write something...", style = AppTextStyles.smallCaption)
                        }
                    }
                    inputField()
                }
                IconButton(onClick = onSendClicked, enabled = !isSending) {
                    if (isSending) {
                        CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                    } else {
                        Icon(Icons.Filled.Send, contentDescription = null)
                    }
                }
            }
        },
    )
}

/**
 * Direct chats get a top bar. Clubs draw nothing here because their header is the first list item.
 * Null gets a bar with only a back button.
 */
@Composable
fun ChatStatusContent(uiModel: ChatListItem?) {
    when (uiModel) {
        is ChatListItem.Direct -> DirectChatTopBar(uiModel)
        is ChatListItem.Club -> {}
        null -> TopBarLayout({ BackButton() }, {}, {})
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ChatRoute(viewModel: ChatViewModel = viewModel()) {
    // Keyed on viewModel. Entering the composition sets isScreenActive and starts listening;
    // onDispose only resets isScreenActive.
    DisposableEffect(viewModel) {
        viewModel.isScreenActive = true
        viewModel.startListeningForNewMessages()
        onDispose { viewModel.isScreenActive = false }
    }
    // Menu visibility and actions are held with remember, so they survive recomposition but not a
    // configuration change.
    val isMenuVisible = remember { mutableStateOf(false) }
    val menuActions = remember { mutableStateOf(emptyList<ChatAction>()) }
    val keyboardController = LocalSoftwareKeyboardController.current

    // The menu gets the current visibility, the actions and a dismiss lambda that only hides it;
    // the chat content is passed as its trailing content.
    ChatActionsMenu.show(
        viewModel,
        isMenuVisible.value,
        menuActions.value,
        { isMenuVisible.value = false },
    ) {
        // The keyboard controller may be null, hence the safe call. Actions are stored before
        // visibility is set, so the menu opens with the new list.
        ChatContent(
            viewModel = viewModel,
            onMenuRequested = { actions ->
                keyboardController?.hide()
                menuActions.value = actions
                isMenuVisible.value = true
            },
        )
    }
}

/**
 * Shows the owner with a 24dp white-bordered avatar, a one-line ellipsised title and a tappable
 * members row that opens the club members route for chatId.
 */
@Composable
fun ChatHeader(
    chatId: String,
    owner: UiProfileNano,
    title: String,
    members: List<UiProfileNano>,
    memberCount: Int,
) {
    val resources = LocalContext.current.resources
    val dispatcher = LocalStoreDispatcher.current
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Avatar(AvatarData(owner.avatarUrl(), 24.dp, AvatarBorder(Either.Left(Color.White), 1.dp)))
            HorizontalGap()
            Text(
                owner.handle ?: "",
                modifier = Modifier.weight(1f),
                style = AppTextStyles.smallPrimaryNormal,
            )
        }
        VerticalGap()
        Text(
            title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTextStyles.extraLargePrimary,
        )
        VerticalGap()
        Row(
            modifier =
                Modifier.clickable {
                    dispatcher.dispatch(NavigateTo(Route.ClubMembers(chatId)))
                },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // At most five avatars are stacked, so 8 members draw 5 and 3 draw 3. The label uses
            // memberCount, not members.size, so five avatars can sit beside a count of 120.
            StackedAvatars(members, members.size.coerceAtMost(5))
            HorizontalGap()
            Text(MemberCountLabel.format(memberCount, resources), style = AppTextStyles.extraSmallPrimary)
        }
    }
}

/**
 * A full-width box fixed at a 375:288 ratio and filled with color. A remote image is drawn on top,
 * and content sits at the bottom over a dark gradient. bottomPadding lies outside the coloured
 * area.
 */
@Composable
fun CommonClubHeader(
    imageUrl: String?,
    color: Color,
    bottomPadding: Dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    Box(
        modifier =
            Modifier
                .padding(bottom = bottomPadding)
                .fillMaxWidth()
                .aspectRatio(375f / 288f)
                .background(color),
    ) {
        // The image is drawn over the background, so the colour shows wherever the image is absent
        // or not yet loaded.
        RemoteImage(imageUrl, Modifier.fillMaxSize())
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .composed { Modifier.background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black))) }
                    .align(Alignment.BottomStart)
                    .padding(16.dp),
        ) {
            content()
        }
    }
}

/**
 * Builds the message list and the input area inside the caller's Column. The list takes the
 * weighted space, and the divider and input field stay pinned below it. onScrolled is optional,
 * and ChatContent does not pass it.
 */
@Composable
fun ColumnScope.Content(
    lazyPagingItems: LazyPagingItems<ChatMessagePublic>,
    peers: Map<String, UiProfileNano>,
    uiModel: ChatListItem,
    viewModel: ChatViewModel,
    chatId: String?,
    lazyColumnContentPadding: PaddingValues,
    onMenuRequested: (List<ChatAction>) -> Unit,
    onScrolled: ((Int, Int, Int) -> Unit)? = null,
) {
    val input by viewModel.inputText.collectAsState()
    val isSending by viewModel.isSending.collectAsState(false)
    Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
        // An empty chat is only shown once both ends of the paging are known to be reached.
        val isEmptyAndComplete =
            lazyPagingItems.itemCount == 0 &&
                lazyPagingItems.loadState.let { loadState ->
                    loadState.prepend is LoadState.NotLoading && loadState.prepend.endOfPaginationReached &&
                        loadState.append is LoadState.NotLoading && loadState.append.endOfPaginationReached
                }
        // The list state is created only once items exist or paging confirms an empty chat.
        // initialFirstVisibleItemIndex is applied only when the state is first created, so this
        // opens at the newest message. For example, 30 items start at index 29, and a confirmed
        // empty chat is coerced to 0.
        if (lazyPagingItems.itemCount != 0 || isEmptyAndComplete) {
            val listState =
                rememberLazyListState(
                    initialFirstVisibleItemIndex = (lazyPagingItems.itemCount - 1).coerceAtLeast(0),
                )
            val isImeVisible = LocalWindowInsets.current.ime.isVisible
            // The effect restarts whenever IME visibility flips, so hiding the keyboard cancels a
            // pending scroll. The 200 ms delay gives the layout time to shrink for the keyboard
            // before the list scrolls to the end.
            LaunchedEffect(isImeVisible) {
                if (isImeVisible) {
                    delay(200L)
                    listState.scrollToLastIndex()
                }
            }
            if (onScrolled != null) {
                ListenForScrolling(listState, onScrolled)
            }
            val lastMessage by viewModel.lastMessage.collectAsState()
            // This runs again each time lastMessage changes and does nothing while it is null.
            LaunchedEffect(lastMessage) {
                lastMessage?.let { viewModel.markAsRead(it) }
            }
            // The lookup returns a position in itemSnapshotList, or -1 when the message is not
            // loaded. When the header item is present, LazyColumn positions are one higher than
            // snapshot positions.
            SetupScrollingToLastItem(listState, viewModel.scrollToMessageId) { idToScrollTo ->
                lazyPagingItems.itemSnapshotList.indexOfFirst { it?.uuid == idToScrollTo }
            }
            val reachedStart = lazyPagingItems.loadState.prepend.endOfPaginationReached
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = lazyColumnContentPadding,
            ) {
                // The header is added only once prepend paging has reached its end, so it appears
                // above the oldest message rather than in the middle of history. Key 0 must stay
                // distinct from every message key.
                if (reachedStart) {
                    item(key = 0) {
                        RenderChatItem(uiModel)
                    }
                }
                // itemKey keys loaded messages by uuid, so rows keep their identity when pages are
                // prepended; null placeholders render nothing.
                items(lazyPagingItems.itemCount, key = lazyPagingItems.itemKey { it.uuid }) { index ->
                    val message = lazyPagingItems[index]
                    if (message != null) {
                        ChatMessage(
                            item = message,
                            sender = message.senderUuid?.let { peers[it] },
                            uiModel = uiModel,
                            chatId = chatId,
                            showSender =
                                index == 0 ||
                                    lazyPagingItems.peek(index - 1)?.senderUuid != message.senderUuid,
                            onMenuRequested = onMenuRequested,
                        )
                    }
                }
            }
        }
    }
    // These come after the weighted Box, so they stay at the bottom while the list scrolls.
    ChatDivider()
    ChatInputField(
        value = input,
        onValueChange = viewModel::updateInput,
        onSendClicked = { viewModel.sendMessage() },
        isSending = isSending,
    )
}

/**
 * A "Creator" pill in the given colour over a faint tinted backdrop. The backdrop uses
 * matchParentSize, so it takes the size of the padded text.
 */
@Composable
fun CreatorBadge(color: Color) {
    val shape = RoundedCornerShape(4.dp)
    Box(contentAlignment = Alignment.Center) {
        // The colour at 0.1 alpha is drawn inside a 0.3 alpha layer, so the tint ends up about
        // 0.03 opaque.
        Box(
            modifier =
                Modifier
                    .alpha(0.3f)
                    .matchParentSize()
                    .clip(shape)
                    .background(color.copy(alpha = 0.1f)),
        )
        Text(
            "Creator",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp).clip(shape),
            style = AppTextStyles.smallAccentWide.copy(color = color),
        )
    }
}

/**
 * A top bar with a back button and a tappable avatar-and-handle row that opens the other profile.
 * A verification icon follows the handle only when verificationLevel is not null.
 */
@Composable
fun DirectChatTopBar(uiModel: ChatListItem.Direct) {
    val dispatcher = LocalStoreDispatcher.current
    TopBarLayout({ BackButton() }, {}) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
            Row(
                modifier =
                    Modifier
                        .sizeIn(minHeight = TopBarHeight)
                        .padding(end = 8.dp)
                        .clickable {
                            dispatcher.dispatch(NavigateTo(Route.Profile(ProfileIdentifier.ById(uiModel.profileId))))
                        },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Avatar(AvatarData(uiModel.avatarUrl, 32.dp))
                Spacer(modifier = Modifier.width(8.dp))
                Text(uiModel.handle, style = AppTextStyles.mediumSecondary)
                uiModel.verificationLevel?.let { badge ->
                    Spacer(modifier = Modifier.width(4.dp))
                    Image(painterResource(badge.iconResId()), contentDescription = "")
                }
            }
        }
    }
}

/**
 * A full-width 1dp line in the outline colour, used between the top bar, the list and the input.
 */
@Composable
fun ChatDivider() {
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppColors.outline),
    )
}

/**
 * A centred card with a 96dp avatar and the given text, and the whole card opens the profile. The
 * 40dp padding is outer margin. The clip comes before clickable so the ripple follows the rounded
 * shape, and the final 16dp padding falls inside the tap area.
 */
@Composable
fun ChatProfileText(
    profileId: String,
    avatarUrl: String?,
    text: AnnotatedString,
) {
    val dispatcher = LocalStoreDispatcher.current
    val shape = RoundedCornerShape(16.dp)
    Column(
        modifier =
            Modifier
                .padding(40.dp)
                .fillMaxWidth()
                .border(1.dp, AppColors.outline, shape)
                .clip(shape)
                .clickable {
                    dispatcher.dispatch(NavigateTo(Route.Profile(ProfileIdentifier.ById(profileId))))
                }
                .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Avatar(AvatarData(avatarUrl, 96.dp))
        Spacer(modifier = Modifier.height(16.dp))
        Text(text, textAlign = TextAlign.Center, style = AppTextStyles.smallAccentNormal)
    }
}

/**
 * A tappable sender name, followed by a creator badge only when the chat is a club and the message
 * is from its creator.
 */
@Composable
fun SenderName(
    name: String?,
    uiModel: ChatListItem,
    isCreatorMessage: Boolean,
    navigateToProfile: () -> Unit,
) {
    Row(
        modifier = Modifier.clickable(onClick = navigateToProfile),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // While the name is unknown a blank placeholder is drawn as a skeleton bar.
        val displayName = name ?: "                "
        Text(
            displayName,
            modifier = if (displayName.isBlank()) Modifier.background(AppColors.outline) else Modifier,
            style = AppTextStyles.smallCaptionAccent,
        )
        // The 8dp gap is added whether or not a badge follows.
        Spacer(modifier = Modifier.width(8.dp))
        if (isCreatorMessage && uiModel is ChatListItem.Club) {
            CreatorBadge(uiModel.dominantColor)
        }
    }
}

/**
 * Reports the first visible index, the visible count and the total count whenever any one of them
 * changes.
 */
@Composable
fun ListenForScrolling(
    lazyListState: LazyListState,
    onScrolled: (Int, Int, Int) -> Unit,
) {
    // Keyed on lazyListState, so the collector keeps the onScrolled it captured when the effect
    // launched.
    LaunchedEffect(lazyListState) {
        snapshotFlow {
            Triple(
                lazyListState.firstVisibleItemIndex,
                lazyListState.layoutInfo.visibleItemsInfo.size,
                lazyListState.layoutInfo.totalItemsCount,
            )
        }
            .distinctUntilChanged()
            .collect { (firstVisible, visibleCount, totalCount) ->
                onScrolled(firstVisible, visibleCount, totalCount)
            }
    }
}

/**
 * Draws one message. A message whose senderUuid equals uiModel.myUUID is right-aligned with a 64dp
 * gap on the left. Other messages are left-aligned with an avatar slot and a 64dp gap on the
 * right.
 */
@Composable
fun ChatMessage(
    item: ChatMessagePublic,
    sender: UiProfileNano?,
    uiModel: ChatListItem,
    chatId: String?,
    showSender: Boolean,
    onMenuRequested: (List<ChatAction>) -> Unit,
) {
    val actorUuid = uiModel.myUUID
    val isClub = uiModel is ChatListItem.Club
    val isCreatorMessage = uiModel is ChatListItem.Club && uiModel.creator.uuid == item.senderUuid
    // The actions depend on the current user, on whether they created the club, on the message and
    // on chatId. An empty list leaves the bubble with no click handling.
    val menuActions =
        derivedStateOf {
            chatMessageActions(
                uiModel.myUUID,
                uiModel is ChatListItem.Club && uiModel.isCurrentUserACreator,
                item,
                chatId,
            )
        }
    if (item.senderUuid == actorUuid) {
        Row(verticalAlignment = Alignment.Top) {
            Spacer(modifier = Modifier.width(64.dp))
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                Column(horizontalAlignment = Alignment.End) {
                    // This branch is for the current user's own messages, so isCreatorMessage here
                    // means the user is the club creator. The badge appears only on the first
                    // message of a run.
                    if (showSender && isCreatorMessage && uiModel is ChatListItem.Club) {
                        CreatorBadge(uiModel.dominantColor)
                    }
                    // The corners run topStart, topEnd, bottomEnd, bottomStart, so the
                    // bottom-right corner of an own bubble is square.
                    val shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 16.dp)
                    Text(
                        item.text ?: "",
                        modifier =
                            Modifier
                                .padding(vertical = 8.dp)
                                .clip(shape)
                                .onMessageMenu(menuActions.value, onMenuRequested)
                                .ownMessageBackground(uiModel)
                                .padding(16.dp),
                        style = AppTextStyles.smallPrimaryNormal,
                    )
                }
            }
            Spacer(modifier = Modifier.width(16.dp))
        }
    } else {
        val dispatcher = LocalStoreDispatcher.current
        // Tapping an avatar or name does nothing when the message has no senderUuid.
        val navigateToSender = {
            val senderUuid = item.senderUuid
            if (senderUuid != null) {
                dispatcher.dispatch(NavigateTo(Route.Profile(ProfileIdentifier.ById(senderUuid))))
            }
        }
        Row(verticalAlignment = Alignment.Bottom) {
            // For received messages the bottom-left corner is square.
            val shape = RoundedCornerShape(16.dp, 16.dp, 16.dp, 0.dp)
            Box(modifier = Modifier.padding(16.dp, 8.dp, 16.dp, 8.dp)) {
                if (showSender) {
                    // Creator messages get a larger 32dp avatar with a star badge; all other
                    // senders get a plain 24dp avatar.
                    val badge =
                        if (isCreatorMessage) {
                            AvatarBadge(
                                R.drawable.ic_star_creator,
                                Either.Left(Color.White),
                                Either.Right(AppColors.gradient),
                                2.dp,
                            )
                        } else {
                            null
                        }
                    Avatar(
                        AvatarData(
                            sender?.avatarUrl(),
                            if (isCreatorMessage) 32.dp else 24.dp,
                            null,
                            badge,
                            navigateToSender,
                        ),
                    )
                } else {
                    // The 24dp spacer keeps follow-up messages in line with a 24dp avatar above
                    // them.
                    Spacer(modifier = Modifier.width(24.dp))
                }
            }
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                Column {
                    if (showSender) {
                        SenderName(sender?.handle, uiModel, isCreatorMessage, navigateToSender)
                    }
                    val bubble =
                        Modifier
                            .padding(vertical = 8.dp)
                            .clip(shape)
                            .onMessageMenu(menuActions.value, onMenuRequested)
                    Text(
                        item.text ?: "",
                        modifier =
                            (
                                if (isCreatorMessage) {
                                    bubble.background(AppColors.gradient)
                                } else {
                                    bubble.border(1.dp, AppColors.outline, shape)
                                }
                            ).padding(16.dp),
                        style = if (isCreatorMessage) AppTextStyles.smallPrimaryNormal else AppTextStyles.smallAccentNormal,
                    )
                }
            }
            Spacer(modifier = Modifier.width(64.dp))
        }
    }
}

/**
 * A 1dp vertical line in the outline colour that fills the available height.
 */
@Composable
fun VerticalDivider() {
    Box(
        modifier =
            Modifier
                .fillMaxHeight()
                .width(1.dp)
                .background(AppColors.outline),
    )
}

/**
 * A club creator sees their own bubbles in the club's dominant colour. Other club members, and
 * both sides of a direct chat, get gradientBrushAlt. The when has no else branch, so a new
 * ChatListItem subtype needs a case here.
 */
fun Modifier.ownMessageBackground(uiModel: ChatListItem): Modifier =
    when (uiModel) {
        is ChatListItem.Club ->
            if (uiModel.isCurrentUserACreator) {
                background(uiModel.dominantColor)
            } else {
                background(AppColors.gradientBrushAlt)
            }
        is ChatListItem.Direct -> background(AppColors.gradientBrushAlt)
    }

/**
 * A tap and a long press both open the menu with the same list. With no actions, the receiver is
 * returned unchanged, so the bubble gets no ripple and no click semantics.
 */
@OptIn(ExperimentalFoundationApi::class)
fun Modifier.onMessageMenu(
    actions: List<ChatAction>,
    onMenuRequested: (List<ChatAction>) -> Unit,
): Modifier =
    if (actions.isNotEmpty()) {
        combinedClickable(
            onLongClick = { onMenuRequested(actions) },
            onClick = { onMenuRequested(actions) },
        )
    } else {
        this
    }
