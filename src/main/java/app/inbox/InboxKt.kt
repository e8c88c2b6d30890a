/*
 * Renders the inbox screen as a two-tab pager: one tab for community chat items and one for
 * notifications. Each tab is wrapped in a load-state view whose retry action writes a fresh object
 * into a refresh trigger. InboxView reads the view model's state and its repositories' LiveData.
 * Both tabs stay in Loading until a logged-in user's notifications have been marked read. Each
 * notification row sends navigation through the dispatcher from the composition local, and gift
 * and follow actions go back to the view model. Every relative timestamp comes from one shared
 * short-label formatter.
 */
package app.inbox

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.state2.NavigateTo
import app.state2.NavigateToScreens as NavigateToAll
import app.state2.CommentedPost
import app.state2.FollowedYou
import app.state2.LikedMyPostComment
import app.state2.PostTarget
import app.state2.ReceivedGift
import app.state2.ReceivedSecondaryMarketGift
import app.follow.style.iconResId
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.ui.common.AppColors
import app.ui.common.AppTextSizes
import app.ui.common.AppTextStyles
import app.ui.common.Resource
import app.ui.common.TabRow as TwoTabPager
import app.ui.fetch.contentForState as LoadStateContent
import app.ui.common.appFontFamily
import app.avatar.Avatar
import app.avatar.AvatarData as AvatarModel
import app.ui.utils.hideKeyboardOnTaps as applyScreenDefaults
import androidx.compose.foundation.lazy.rememberLazyListState as rememberListState
import app.ui.image.RemoteImage
import com.welnenia.ui.inbox.InboxViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import java.util.ListResourceBundle
import org.threeten.bp.OffsetDateTime
import com.github.marlonlom.utilities.timeago.TimeAgo
import com.github.marlonlom.utilities.timeago.TimeAgoMessages

// Short relative-time labels; every future time is shown as "1m". The library takes its messages
// only from its own bundles, so this one is set on its private field.
val timeAgoFormatter: TimeAgoMessages = TimeAgoMessages.Builder().build().apply {
    // The field is replaced right after build() and before any formatting call, so every use of
    // timeAgoFormatter sees these labels. If the library has no field by this name,
    // getDeclaredField throws NoSuchFieldException when this top-level value is first initialized.
    TimeAgoMessages::class.java.getDeclaredField("bundle").apply { isAccessible = true }.set(this, object : ListResourceBundle() {
        public override fun getContents(): Array<Array<Any>> {
            // Entries containing {0} get the count the library computes, so a time three hours
            // back reads "3h". Entries without it are fixed text, which is why every future key
            // maps to the same label.
            return arrayOf(arrayOf("ml.timeago.now", "1m"), arrayOf("ml.timeago.oneminute.past", "1m"), arrayOf("ml.timeago.xminutes.past", "{0}m"), arrayOf("ml.timeago.aboutanhour.past", "1h"), arrayOf("ml.timeago.xhours.past", "{0}h"), arrayOf("ml.timeago.oneday.past", "1d"), arrayOf("ml.timeago.xdays.past", "{0}d"), arrayOf("ml.timeago.oneweek.past", "1w"), arrayOf("ml.timeago.xweeks.past", "{0}w"), arrayOf("ml.timeago.aboutamonth.past", "1mo"), arrayOf("ml.timeago.xmonths.past", "{0}mo"), arrayOf("ml.timeago.aboutayear.past", "1y"), arrayOf("ml.timeago.overayear.past", "1y"), arrayOf("ml.timeago.almosttwoyears.past", "1y"), arrayOf("ml.timeago.xyears.past", "{0}y"), arrayOf("ml.timeago.oneminute.future", "1m"), arrayOf("ml.timeago.xminutes.future", "1m"), arrayOf("ml.timeago.aboutanhour.future", "1m"), arrayOf("ml.timeago.xhours.future", "1m"), arrayOf("ml.timeago.oneday.future", "1m"), arrayOf("ml.timeago.xdays.future", "1m"), arrayOf("ml.timeago.oneweek.future", "1m"), arrayOf("ml.timeago.xweeks.future", "1m"), arrayOf("ml.timeago.aboutamonth.future", "1m"), arrayOf("ml.timeago.xmonths.future", "1m"), arrayOf("ml.timeago.aboutayear.future", "1m"), arrayOf("ml.timeago.overayear.future", "1m"), arrayOf("ml.timeago.almosttwoyears.future", "1m"), arrayOf("ml.timeago.xyears.future", "1m"))
        }
    })
}

/**
 * TimeAgo expects epoch milliseconds, so the whole seconds from toEpochSecond are multiplied by
 * 1000. Any fraction of a second is dropped, so 12:00:00.900 is compared as 12:00:00.000.
 */
fun formatTimeAgo(time: OffsetDateTime): String =
    TimeAgo.using(time.toEpochSecond() * 1000L, timeAgoFormatter)

@Composable
fun InboxView(
    padding: PaddingValues,
    viewModel: InboxViewModel = viewModel(),
) {
    // rememberSaveable keeps the selected tab index, starting at 0, across recomposition and
    // saved-state restore. The pager reports changes through the setter lambda passed below.
    var selectedIndex by rememberSaveable { mutableStateOf(0) }
    viewModel.state.collectAsState()
    // Plain remember, so this resets to false whenever InboxView leaves and re-enters composition.
    // The tabs then show Loading again until the effect below runs once more.
    var loading by remember { mutableStateOf(false) }
    // Null until the LiveData emits. The community unread count passed to the pager treats null as
    // 0.
    val communityData = viewModel.community.uiState.observeAsState().value
    // Until the first refresh has been started, both tabs show the loading state.
    val communityLoadState = if (loading) viewModel.community.sessionState.observeAsState(Resource.Empty).value else Resource.Loading
    val isLoggedIn = viewModel.state.collectAsState().value.loggedUserId != null

    // Keyed on isLoggedIn, so the effect reruns only when login status changes. Notifications are
    // marked read before loading is switched on. Nothing here sets loading back to false after a
    // logout.
    LaunchedEffect(isLoggedIn) {
        if (isLoggedIn) {
            viewModel.readNotifications()
            loading = true
        }
    }
    val notifications = viewModel.notificationRepository.notifications.observeAsState().value
    // Uses the same gate as the community tab, but takes the repository's chats LiveData as the
    // notifications load state, seeded with Resource.Empty until it emits.
    val notificationsLoadState = if (loading) viewModel.notificationRepository.chats.observeAsState(Resource.Empty).value else Resource.Loading
    // Both list states are hoisted above the pager, so each tab keeps its scroll position when the
    // user switches tabs.
    val notificationsListState = rememberListState()
    val communityListState = rememberListState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(padding)
            .composed {
                // composed allows calling rememberInsetsPaddingValues inside the modifier chain.
                // The start, top, end and bottom flags select only the top status-bar inset, which
                // is added on top of the padding parameter.
                padding(rememberInsetsPaddingValues(LocalWindowInsets.current.statusBars, false, true, false, false))
            }
            .applyScreenDefaults()
    ) {
        // A reload is requested by writing a new Any() into a trigger, so no two writes are ever
        // equal. The last two arguments are badge counts: unread chat items in the community data,
        // and notifications whose read flag is false. Each count is 0 while its data is null.
        TwoTabPager(
            selectedIndex,
            { selectedIndex = it },
            "Community",
            "Notifications",
            { channel ->
                LoadStateContent(communityLoadState, communityData, { viewModel.community.refreshTrigger.value = Any() }, AppColors.accent) { data ->
                    InboxViewContent(data, channel, communityListState, communityLoadState, viewModel)
                }
            },
            { channel ->
                LoadStateContent(notificationsLoadState, notifications, { viewModel.notificationRepository.trigger.value = Any() }, AppColors.accent) { data ->
                    NotificationList(notificationsLoadState, notificationsListState, data, viewModel)
                }
            },
            communityData?.items?.count { it is InboxItem2.ChatItem && !it.model.isRead } ?: 0,
            notifications?.count { !it.notification.read } ?: 0,
        )
    }
}

@Composable
fun NotificationList(
    loadState: Resource<*>?,
    lazyListState: LazyListState,
    notifications: List<NotificationUiModel>,
    viewModel: InboxViewModel
) {
    // Pull-to-refresh writes the same notifications trigger as the retry action in InboxView. The
    // indicator's refreshing flag is derived from whether loadState is Resource.Empty.
    SwipeRefresh(
        rememberSwipeRefreshState(loadState is Resource.Empty),
        { viewModel.notificationRepository.trigger.value = Any() },
        Modifier.fillMaxSize(),
    ) {
        val shape = RoundedCornerShape(8.dp)
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The builder's result is invoked with this LazyListScope, which is how the
            // notification rows are added. The rounded shape is created once here and shared by
            // the rows.
            InboxLazyColumnBuilder(notifications, shape, viewModel)(this)
        }
    }
}

@Composable
fun NotificationRow(item: NotificationUiModel, shape: Shape, viewModel: InboxViewModel) {
    // Read during composition and captured by the click lambdas, which run later, outside
    // composition.
    val dispatcher = LocalDispatcher.current
    val onAvatarClick: () -> Unit = {
        dispatcher.dispatch(NavigateTo(Route.Profile(ProfileIdentifier.ById(item.notification.actor))))
    }
    Row(
        modifier = Modifier
            .fillMaxSize()
            .clip(shape)
            .clickable {
                // Every row tap marks notifications read first, whatever the event type, and only
                // then works out where to navigate.
                viewModel.readNotifications()
                val notification = item.notification
                // Comment rows open the post and its comments, follow rows the follower's profile,
                // other post rows the post. Board rows dispatch an empty route list.
                val routes = when (val content = notification.event) {
                    is CommentedPost -> listOf(Route.LanvaVikItem(4, content.postId), Route.Comments(content.postId))
                    is LikedMyPostComment -> listOf(Route.LanvaVikItem(4, content.postId), Route.Comments(content.postId))
                    is FollowedYou -> listOf(Route.Profile(ProfileIdentifier.ById(notification.actor)))
                    is PostTarget -> listOf(Route.LanvaVikItem(4, content.postId))
                    else -> emptyList()
                }
                // All routes go in a single dispatch, so a comment notification opens the post and
                // then its comments as one navigation.
                dispatcher.dispatch(NavigateToAll(routes))
            }
            .border(1.dp, AppColors.divider, shape)
            .padding(16.dp)
    ) {
        // The avatar gets its own click handler, which opens the actor's profile instead of
        // running the row's route logic.
        Avatar(AvatarModel(item.profile.avatarUrl(), 44.dp, onClick = onAvatarClick))
        Spacer(Modifier.size(16.dp))
        // weight(1f) gives the text column all the width left over after the avatar and the
        // trailing controls.
        Column(modifier = Modifier.weight(1f)) {
            // A clickable nested inside the clickable row takes the tap itself. Tapping the handle
            // therefore opens the profile without marking notifications read.
            Box(modifier = Modifier.clickable(onClick = onAvatarClick)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A missing handle is shown as an empty text. A verification level, when
                    // present, adds its icon after the handle.
                    Text(item.profile.handle ?: "", style = AppTextStyles.smallCaptionAccent)
                    item.profile.verificationLevel?.let { Image(painterResource(it.iconResId()), null, Modifier.padding(start = 4.dp)) }
                }
            }
            Row {
                TitleText(item)
                // align(Bottom) lines the time label up with the bottom of the title, which can
                // wrap onto several lines.
                TimeText(item.notification.time, modifier = Modifier.align(Alignment.Bottom).padding(start = 4.dp))
            }
        }

        val post = item.post
        val gift = item.notification.event
        // Gift buttons come first: a pending gift shows Accept and No, and then no post thumbnail,
        // even if a post exists. Comparing with == true treats a null isGiftPending as not
        // pending.
        if ((gift is ReceivedGift || gift is ReceivedSecondaryMarketGift) && item.isGiftPending == true) {
            Spacer(Modifier.size(DefaultPadding))
            ActionButton({ viewModel.acceptGift(gift) }, "Accept", Color.White, AppColors.gradient, false)
            Spacer(Modifier.size(DefaultPadding))
            ActionButton({ viewModel.declineGift(gift) }, "No", Color.Black, Brush.verticalGradient(listOf(Color.White, Color.White)), true)
            Spacer(Modifier.size(DefaultPadding))
        } else if (post != null) {
            Spacer(Modifier.size(DefaultPadding))
            // The URL is the first asset's thumb264 download URL, and any null along the chain
            // passes null. The image's own clickable opens the post directly and skips the row's
            // mark-read call.
            RemoteImage(
                post.module.assets?.firstOrNull()?.formats?.thumb264?.downloadUrl,
                Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .clickable { dispatcher.dispatch(NavigateTo(Route.LanvaVikItem(4, post.uuid.uuid))) }
            )
        }

        // follows has three states: null shows no button, true shows Unfollow and false shows
        // Follow, all aimed at the notification's actor. This button can appear beside the gift
        // buttons.
        val isFollowing = item.follows
        if (isFollowing != null) {
            Spacer(Modifier.size(DefaultPadding))
            if (isFollowing) {
                UnfollowButton(viewModel, item.notification.actor)
            } else {
                FollowButton(viewModel, item.notification.actor)
            }
        }
    }
}

@Composable
fun TimeText(time: OffsetDateTime, modifier: Modifier) {
    // The label is computed only during composition, so it stays the same while the row is on
    // screen until something recomposes it.
    Text(
        text = formatTimeAgo(time),
        modifier = modifier,
        style = AppTextStyles.smallCaption
    )
}

@Composable
fun TitleText(item: NotificationUiModel) {
    // Read notifications use smallAccentNormal and unread ones use smallCaptionAccent, so the
    // title style alone marks whether an item is unread.
    Text(
        text = item.title,
        style =  if (item.notification.read) AppTextStyles.smallAccentNormal else AppTextStyles.smallCaptionAccent
    )
}

@Composable
fun RowScope.FollowButton(viewModel: InboxViewModel, userId: String) {
    // Shown only when the row's follows value is false; the tap passes the actor id to followUser.
    ActionButton(
        onClick = {
            viewModel.followUser(userId)
        },
        text = "Follow",
        color = Color.White,
        brush = AppColors.gradient,
        bordered = false
    )
}

@Composable
fun RowScope.UnfollowButton(viewModel: InboxViewModel, userId: String) {
    // Uses the same bordered, flat-white style as the No button for gifts.
    ActionButton(
        onClick = {
            viewModel.unfollowUser(userId)
        },
        text = "Unfollow",
        color = Color.Black,
        brush = Brush.verticalGradient(listOf(Color.White, Color.White)),
        bordered = true
    )
}

@Composable
fun RowScope.ActionButton(
    onClick: () -> Unit,
    text: String,
    color: Color,
    brush: Brush,
    bordered: Boolean
) {
    // Being a RowScope extension gives access to align(CenterVertically), so these buttons can
    // only be placed inside a Row.
    val shape = RoundedCornerShape(8.dp)
    // The border is applied before clip and background, so it follows the same 8dp shape. sizeIn
    // keeps every button at least 32dp tall. The background takes a Brush, so callers can pass a
    // gradient or a two-stop white gradient for a flat fill.
    Box(
        modifier = (if (bordered) Modifier.border(2.dp, AppColors.divider, shape) else Modifier)
            .align(Alignment.CenterVertically)
            .sizeIn(minHeight = 32.dp)
            .clip(shape)
            .background(brush)
            .clickable(onClick = onClick)
    ) {
        Text(
            text = text,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .align(Alignment.Center),
            style = TextStyle(
                color = color,
                fontSize = AppTextSizes.xs.size,
                fontWeight = FontWeight.SemiBold,
                fontFamily = appFontFamily
            )
        )
    }
}
