/*
 * Builds a Compose comments screen: a sheet-style column holding a scrolling list of comments and
 * an input row for writing a new one. CommentsScreen keeps two remembered states, the pending menu
 * actions and whether the menu sheet is shown. CommentItem fills both through requestMenuItems on
 * a long press, and the drawer content reads them back. CommentsContent reads the list, load
 * state, input text, mentions and user avatar from CommentsViewModel LiveData, and writes back
 * through updateInput and sendComment. Reply links put a mention of the author into the input, and
 * taps on avatars or mentions dispatch profile navigation through the local store.
 */
package app.comments.ui

import app.ui.common.AppColors
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welnenia.R
import com.welnenia.ui.comments.CommentsViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route as Screen
import app.avatar.Avatar
import app.avatar.AvatarData
import app.ui.fetch.contentForState as LoadStateContent
import app.pager.ModalSheetHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.feed2.mentionClickHandler
import app.state2.Locals.DispatcherLocal as LocalStore
import app.state2.NavigateTo
import app.follow.style.Username
import app.follow.style.UsernameStyle
import app.miviza.MiviZaView as LoadingOverlay
import app.ui.toolbar.BottomSheetHandle
import app.ui.toolbar.BottomSheetHandleHeight
import app.ui.utils.hideKeyboardOnTaps as dismissKeyboardOnTap
import app.ui.common.Resource
import androidx.compose.foundation.lazy.rememberLazyListState as rememberListState

/**
 * Renders one comment: the avatar on the left, then a column with the handle, the body, and a line
 * holding the post date and a Reply link. onReplyClicked receives the author's handle, and
 * requestMenuItems receives this comment's menuActions list.
 */
@Composable
fun CommentItem(
    item: CommentUiModel,
    onReplyClicked: (String) -> Unit,
    requestMenuItems: (List<CommentAction>) -> Unit,
) {
    // A tap on the avatar sends a NavigateTo through this store, with the profile looked up by the
    // author's id.
    val store = LocalStore.current
    val menuActions = item.menuActions
    // fillMaxWidth(1f) makes the whole row width the long-press target, not just the area of the
    // text.
    val baseModifier = Modifier.fillMaxWidth(1f)
    // Long press opens the comment menu when the comment has any actions
    val modifier = if (menuActions.isNotEmpty()) baseModifier.pointerInput(menuActions) {
        // pointerInput is keyed on menuActions, so the gesture detector restarts with the new list
        // when the actions change. When the list is empty, no pointer input is attached at all.
        detectTapGestures(
            onLongPress = {
                requestMenuItems(menuActions)
            }
        )
    } else baseModifier

    Row(modifier = modifier) {
        Box(modifier = Modifier.padding(PaddingValues(top = 4.dp))) {
            Avatar(AvatarData(
                url = item.avatarUrl,
                size = 44.dp,
                onClick = {
                    store.dispatch(NavigateTo(Screen.Profile(ProfileIdentifier.ById(item.authorId))))
                },
            ))
        }
        Spacer(Modifier.width(16.dp))
        Column {
            Username(item.handle, item.verificationLevel, AppColors.colorGreen, UsernameStyle.Default)
            Spacer(Modifier.height(4.dp))
            // The value from the mention click handler goes into ProfileIdentifier.ById unchanged,
            // so mentions and avatars both navigate through the same ById profile route.
            val mentionStore = LocalStore.current
            // mentionClickHandler builds the onClick from the body text, and its callback yields
            // the handle to navigate to. Ellipsis overflow is set, but no maxLines is given here.
            ClickableText(
                text = item.body,
                style = TextStyle(
                    color = AppColors.colorGreen,
                    fontSize = FontSize.s.size,
                    fontWeight = FontWeight.Normal,
                    fontFamily = ProximaNovaFonts.family,
                    lineHeight = 21.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                onClick = mentionClickHandler(item.body) { handle ->
                    mentionStore.dispatch(NavigateTo(Screen.Profile(ProfileIdentifier.ById(handle))))
                },
            )
            Spacer(Modifier.height(8.dp))

            Row {
                // The date and Reply heights are both 18.sp converted to dp with the current
                // density, so they track the font scale. At font scale 1.0 that is 18dp, and at
                // 1.3 it is 23.4dp.
                Text(
                    text = item.postDate,
                    modifier = Modifier.height(with(LocalDensity.current) { 18.sp.toDp() }),
                    color = AppColors.colorGrey,
                    fontSize = FontSize.xs.size,
                    fontWeight = FontWeight.Normal,
                    fontFamily = ProximaNovaFonts.family,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(Modifier.width(8.dp))

                // The click offset that ClickableText supplies is ignored: any tap on "Reply"
                // passes the author's handle up to onReplyClicked.
                ClickableText(
                    text = AnnotatedString("Reply"),
                    modifier = Modifier.height(with(LocalDensity.current) { 18.sp.toDp() }),
                    style = TextStyle(
                        color = AppColors.colorGrey,
                        fontSize = FontSize.xs.size,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = ProximaNovaFonts.family,
                        textAlign = TextAlign.Center,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    onClick = { onReplyClicked(item.handle) },
                )
            }
        }
    }
}

/**
 * Entry composable for the screen. It wraps the content in the loading overlay and a modal sheet
 * host for the comment menu. By default the model comes from viewModel(), scoped to the nearest
 * ViewModel store owner.
 */
@Composable
fun CommentsScreen(
    model: CommentsViewModel = viewModel(),
) {
    // isLoading starts as false, so the overlay stays off until the LiveData first emits.
    val isLoading by model.isLoading.observeAsState(false)
    // Both states are kept as MutableState objects, not only as delegated vars.
    // ApplyReportStateFunction and CommentsDrawerContent take the objects themselves, so they can
    // read and change them from outside this function.
    val menuItemsState = remember { mutableStateOf(emptyList<CommentAction>()) }
    var menuItems by menuItemsState
    val isMenuVisibleState = remember { mutableStateOf(false) }
    var isMenuVisible by isMenuVisibleState

    LoadingOverlay(isLoading) {
        // Back is intercepted only while the menu is visible, where it closes the menu. While the
        // menu is hidden, back falls through to the handlers below.
        BackHandler(enabled = isMenuVisible) {
            isMenuVisible = false
        }
        // The arguments are the visibility flag, the sheet callback built on the same state, and
        // the drawer content. The trailing lambda is the screen content shown under the sheet.
        ModalSheetHost.showModalSheet(
            isMenuVisible,
            ApplyReportStateFunction(isMenuVisibleState),
            {
                // Any chosen action closes the sheet through isMenuVisibleState. The stored items
                // stay until the next long press replaces them.
                CommentsDrawerContent(isMenuVisibleState, menuItemsState, model)
            },
        ) {
            CommentsContent(
                viewModel = model,
                requestMenuItems = {
                    menuItems = it
                    isMenuVisible = true
                },
            )
        }
    }
}

/**
 * The opt-in covers LocalSoftwareKeyboardController, which the send button uses to hide the
 * keyboard. The composable lays out the handle, the list, a divider and the input row, padded for
 * the system bars and the keyboard.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CommentsContent(
    viewModel: CommentsViewModel,
    requestMenuItems: (List<CommentAction>) -> Unit,
) {
    // Modifier order matters: the status bar padding comes before dismissKeyboardOnTap, so the
    // area that gesture modifier sees starts below the status bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            // Status bar padding
            .composed {
                // composed is needed because LocalWindowInsets and rememberInsetsPaddingValues are
                // composable reads, which a plain modifier chain can't make.
                padding(
                    rememberInsetsPaddingValues(
                        LocalWindowInsets.current.statusBars,
                        applyTop = true,
                    )
                )
            }
            .dismissKeyboardOnTap()
            // Navigation bar and keyboard padding
            .composed {
                val ime = LocalWindowInsets.current.ime
                val navigationBars = LocalWindowInsets.current.navigationBars
                // The derived type takes the larger value per side. For example, with a 48px
                // navigation bar and a 300px open keyboard the bottom padding is 300px, not 348px.
                // remember keys it on both sources, so it is rebuilt only when either one changes.
                val insets = remember(ime, navigationBars) { derivedWindowInsetsTypeOf(ime, navigationBars) }
                padding(
                    rememberInsetsPaddingValues(
                        insets,
                        applyStart = true,
                        applyEnd = true,
                        applyBottom = true,
                    )
                )
            }
    ) {
        // heightIn(min) reserves at least BottomSheetHandleHeight for the handle, even if
        // BottomSheetHandle measures smaller.
        Box(modifier = Modifier.heightIn(min = BottomSheetHandleHeight)) {
            BottomSheetHandle()
        }
        Box(modifier = Modifier) {
            Column(modifier = Modifier) {
                // Comments list
                Box(modifier = Modifier.weight(1f)) {
                    // The weight(1f) on the enclosing Box gives the list all the height left after
                    // the divider and the input row, which keeps the input at the bottom.
                    // loadState starts as Resource.Empty and comments as null until their LiveData
                    // emit. retryFetchingList is passed as a bound reference for the retry action.
                    val comments by viewModel.commentItems.observeAsState()
                    val loadState by viewModel.loadState.observeAsState(Resource.Empty)
                    LoadStateContent(
                        loadState,
                        comments,
                        viewModel::retryFetchingList,
                        AppColors.colorGreen,
                    ) { commentItems ->
                        val listState = rememberListState()
                        // contentPadding puts 16dp inside the scroll area on every edge, while
                        // spacedBy(6dp) adds gaps only between items.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            state = listState,
                            contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 16.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                        ) {
                            // No key is given, so rows are identified by position. For a handle
                            // "ana", Reply calls updateInput with "@ana ", and the trailing space
                            // ends the mention before the next typed word.
                            items(commentItems) { comment ->
                                CommentItem(
                                    item = comment,
                                    onReplyClicked = { handle ->
                                        viewModel.updateInput("@$handle ")
                                    },
                                    requestMenuItems = requestMenuItems,
                                )
                            }
                        }
                    }
                }
                // A 1dp full-width line that separates the list from the input row.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(1.dp)
                        .background(AppColors.divider)
                )

                // Mentions drive MentionHighlighter, which changes only how the text is
                // drawn. The empty set before the first emission leaves the text unstyled.
                val mentions by viewModel.commentInput.mentions.observeAsState(emptySet())
                // The TextField is controlled: typed text goes to updateInput and shows only once
                // query emits back. Before the first emission the field shows "" with its
                // placeholder.
                val input by viewModel.commentInput.query.observeAsState("")
                // Used only by the onDone keyboard action, which clears focus from the field.
                val focusManager = LocalFocusManager.current
                Row(
                    modifier = Modifier
                        .padding(16.dp)
                        .border(1.dp, AppColors.divider, RoundedCornerShape(8.dp))
                ) {
                    Spacer(Modifier.width(8.dp))
                    Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                        // userAvatar is null until it emits. This avatar is drawn at 32dp and gets
                        // no click handler.
                        val userAvatar by viewModel.userAvatar.observeAsState()
                        Avatar(AvatarData(url = userAvatar, size = 32.dp))
                    }
                    // Comment field
                    TextField(
                        value = input,
                        onValueChange = viewModel::updateInput,
                        modifier = Modifier.weight(1f, fill = true),
                        textStyle = TextStyle(
                            color = AppColors.colorGreen,
                            fontSize = FontSize.s.size,
                            fontWeight = FontWeight.Normal,
                            fontFamily = ProximaNovaFonts.family,
                        ),
                        placeholder = { Text("Add a comment") },
                        visualTransformation = MentionHighlighter(mentions),
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.Sentences,
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.None,
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = { focusManager.clearFocus() }
                        ),
                        maxLines = 10,
                        colors = TextFieldDefaults.textFieldColors(
                            backgroundColor = Color.Transparent,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent,
                        ),
                    )
                    // Send button
                    val keyboardController = LocalSoftwareKeyboardController.current
                    // The unbounded ripple spreads past the 40dp box. The text is read from
                    // query.value at click time, and null or empty text sends nothing, though the
                    // keyboard is hidden either way.
                    Box(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .size(40.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false),
                                onClick = {
                                    val text = viewModel.commentInput.query.value
                                    if (!text.isNullOrEmpty()) {
                                        // The send runs on viewModelScope with the Main
                                        // dispatcher, so it belongs to the view model's lifetime
                                        // rather than this composition's and keeps going if the
                                        // screen leaves composition.
                                        viewModel.viewModelScope.launch(Dispatchers.Main) {
                                            viewModel.sendComment(text)
                                        }
                                    }
                                    keyboardController?.hide()
                                },
                            )
                    ) {
                        // The send icon is drawn at 24 by 25dp, centered in the 40dp touch box,
                        // and has no content description.
                        Image(
                            painter = painterResource(R.drawable.ic_send),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .width(24.dp)
                                .height(25.dp),
                        )
                    }
                }
            }
        }
    }
}
