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
import androidx.hilt.navigation.compose.hiltViewModel
import app.core.AnnouncementContent
import app.core.CommentContent
import app.core.FollowContent
import app.core.GiftOfferContent
import app.core.LikeContent
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.core.LocalSession
import app.core.MentionContent
import app.state2.NavigateTo
import app.core.NavigateToAll
import app.core.PostInviteContent
import app.core.ReplyContent
import app.core.RepostContent
import app.core.RewardContent
import app.core.WelcomeContent
import app.data.reload
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.ui.common.AppColors
import app.ui.common.AppTextSizes
import app.ui.common.AppTextStyles
import app.ui.LoadState
import app.ui.TwoTabPager
import app.ui.common.appFontFamily
import app.avatar.Avatar
import app.ui.avatar.AvatarModel
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.ui.list.applyScreenDefaults
import androidx.compose.foundation.lazy.rememberLazyListState as rememberListState
import app.ui.media.MediaThumbnail
import app.ui.post.PostOrigin
import app.ui.post.openPostOnClick
import app.ui.state.LoadStateContent
import app.ui.username.UsernameStyle
import app.ui.username.UsernameText
import com.welnenia.ui.inbox.InboxViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import java.util.ListResourceBundle
import org.threeten.bp.OffsetDateTime
import sa.a_2
import sa.b_2

// Short relative-time labels; every future time is shown as "1m".
val timeAgoFormatter = b_2().apply {
    a = object : ListResourceBundle() {
        public override fun getContents(): Array<Array<Any>> {
            // {0} takes the count, so a time five hours ago renders as "5h". "About a year", "over
            // a year" and "almost two years" all collapse to "1y".
            return arrayOf(arrayOf("ml.timeago.now", "1m"), arrayOf("ml.timeago.oneminute.past", "1m"), arrayOf("ml.timeago.xminutes.past", "{0}m"), arrayOf("ml.timeago.aboutanhour.past", "1h"), arrayOf("ml.timeago.xhours.past", "{0}h"), arrayOf("ml.timeago.oneday.past", "1d"), arrayOf("ml.timeago.xdays.past", "{0}d"), arrayOf("ml.timeago.oneweek.past", "1w"), arrayOf("ml.timeago.xweeks.past", "{0}w"), arrayOf("ml.timeago.aboutamonth.past", "1mo"), arrayOf("ml.timeago.xmonths.past", "{0}mo"), arrayOf("ml.timeago.aboutayear.past", "1y"), arrayOf("ml.timeago.overayear.past", "1y"), arrayOf("ml.timeago.almosttwoyears.past", "1y"), arrayOf("ml.timeago.xyears.past", "{0}y"), arrayOf("ml.timeago.oneminute.future", "1m"), arrayOf("ml.timeago.xminutes.future", "1m"), arrayOf("ml.timeago.aboutanhour.future", "1m"), arrayOf("ml.timeago.xhours.future", "1m"), arrayOf("ml.timeago.oneday.future", "1m"), arrayOf("ml.timeago.xdays.future", "1m"), arrayOf("ml.timeago.oneweek.future", "1m"), arrayOf("ml.timeago.xweeks.future", "1m"), arrayOf("ml.timeago.aboutamonth.future", "1m"), arrayOf("ml.timeago.xmonths.future", "1m"), arrayOf("ml.timeago.aboutayear.future", "1m"), arrayOf("ml.timeago.overayear.future", "1m"), arrayOf("ml.timeago.almosttwoyears.future", "1m"), arrayOf("ml.timeago.xyears.future", "1m"))
        }
    }
}

/**
 * V4() is multiplied by 1000L rather than 1000, so the product is computed as a Long. For example,
 * 3_000_000 × 1000 would overflow Int but fits in a Long.
 */
fun formatTimeAgo(time: OffsetDateTime): String =
    a_2.a.b(time.toEpochSecond() * 1000L, timeAgoFormatter)

@Composable
fun InboxView(
    paddingValues: PaddingValues,
    viewModel: InboxViewModel = hiltViewModel(),
) {
    var selectedIndex by rememberSaveable { mutableStateOf(0) }
    viewModel.state.collectAsState()
    val unreadCount by viewModel.unreadCount.collectAsState()
    var loading by remember { mutableStateOf(false) }
    val communityData = viewModel.community.data.collectAsState().value
    // Until the first refresh has been started, both tabs show the loading state.
    val communityLoadState = if (loading) viewModel.community.loadState.collectAsState().value else LoadState.Loading
    val isLoggedIn = LocalSession.current.isLoggedIn

    // This is keyed on isLoggedIn, so it reruns on every login change. Loading is only ever set to
    // true, never reset, so after the first login the real load states stay in use even if
    // isLoggedIn later turns false.
    LaunchedEffect(isLoggedIn) {
        if (isLoggedIn) {
            // Notifications are marked read before loading flips, and the tabs stay on the loading
            // state until then.
            viewModel.readNotifications()
            loading = true
        }
    }
    val notifications = viewModel.notifications.items.collectAsState().value
    val notificationsLoadState = if (loading) viewModel.notifications.loadState.collectAsState().value else LoadState.Loading
    val notificationsListState = rememberListState()
    val communityListState = rememberListState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(paddingValues)
            .composed {
                // composed is needed because rememberInsetsPaddingValues must be called inside
                // composition. The flags apply the status bar inset to the top edge only.
                padding(rememberInsetsPaddingValues(LocalWindowInsets.current.statusBars, false, true, false, false))
            }
            .applyScreenDefaults()
    ) {
        TwoTabPager(
            selectedIndex,
            { selectedIndex = it },
            "Community",
            "Notifications",
            { channel ->
                LoadStateContent(communityLoadState, communityData, { communityData.isEmpty() }, AppColors.accent) {
                    CommunityFeed(channel, communityListState, communityLoadState, communityData)
                }
            },
            { channel ->
                LoadStateContent(notificationsLoadState, notifications, { notifications.isEmpty() }, AppColors.accent) {
                    NotificationList(notificationsLoadState, notificationsListState, notifications, viewModel)
                }
            },
            unreadCount?.communityCount ?: 0,
            unreadCount?.notificationCount ?: 0,
        )
    }
}

@Composable
fun NotificationList(
    loadState: LoadState<*>?,
    lazyListState: LazyListState,
    notifications: List<NotificationUiModel>,
    viewModel: InboxViewModel
) {
    // The spinner follows the notifications load state. Pulling reloads only the notifications
    // loader, never the community feed.
    SwipeRefresh(
        rememberSwipeRefreshState(loadState is LoadState.Loading),
        { viewModel.notifications.loader.reload() },
        Modifier.fillMaxSize(),
    ) {
        val shape = RoundedCornerShape(8.dp)
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(notifications) { item ->
                NotificationRow(item, shape, viewModel)
            }
        }
    }
}

@Composable
fun NotificationRow(item: NotificationUiModel, shape: Shape, viewModel: InboxViewModel) {
    val dispatcher = LocalDispatcher.current
    // The avatar and username open the profile of the user who caused the notification, not the
    // post.
    val onAvatarClick = {
        dispatcher.dispatch(NavigateTo(Route.Profile(ProfileIdentifier.ById(item.notification.userId))))
    }
    Row(
        modifier = Modifier
            .fillMaxSize()
            .clip(shape)
            .clickable {
                // Any tap on a row marks notifications read before navigating, whatever the
                // content type.
                viewModel.readNotifications()
                val notification = item.notification
                // This when has no else branch, so a new content type needs a branch here before
                // it compiles. Announcement, welcome and reward rows dispatch an empty route list.
                val routes = when (val content = notification.type) {
                    is AnnouncementContent -> emptyList()
                    is CommentContent -> listOf(Route.LanvaVikItem(4, content.postId), Route.Comments(content.postId))
                    is FollowContent -> listOf(Route.Profile(ProfileIdentifier.ById(notification.userId)))
                    is WelcomeContent -> emptyList()
                    is RewardContent -> emptyList()
                    is ReplyContent -> listOf(Route.LanvaVikItem(4, content.postId), Route.Comments(content.postId))
                    is LikeContent -> listOf(Route.LanvaVikItem(4, content.postId))
                    is RepostContent -> listOf(Route.LanvaVikItem(4, content.postId))
                    is MentionContent -> listOf(Route.LanvaVikItem(4, content.postId))
                    is PostInviteContent -> listOf(Route.LanvaVikItem(4, content.postId))
                    is GiftOfferContent -> listOf(Route.LanvaVikItem(4, content.postId))
                }
                dispatcher.dispatch(NavigateToAll(routes))
            }
            .border(1.dp, AppColors.divider, shape)
            .padding(16.dp)
    ) {
        Avatar(AvatarModel(item.user.avatar, 44.dp, onClick = onAvatarClick))
        Spacer(Modifier.size(16.dp))
        // The text column takes the remaining width, so trailing buttons, thumbnails and follow
        // buttons keep their natural size.
        Column(modifier = Modifier.weight(1f)) {
            Box(modifier = Modifier.clickable(onClick = onAvatarClick)) {
                // A missing username is shown as an empty string.
                UsernameText(item.user.username ?: "", item.user.verification, AppColors.accent, UsernameStyle.Regular)
            }
            Row {
                TitleText(item)
                TimeText(item.notification.time, modifier = Modifier.align(Alignment.Bottom).padding(start = 4.dp))
            }
        }

        val post = item.post
        // Boolean? is compared with true, so a null or false isGiftPending shows no buttons. A
        // pending gift or invite takes the place of the post thumbnail, even when post is set.
        if (item.notification.type is GiftOfferContent && item.isGiftPending == true) {
            Spacer(Modifier.size(DefaultPadding))
            PrimaryButton({
                viewModel.acceptGift((item.notification.type as GiftOfferContent).offer)
            }, "Accept")
            Spacer(Modifier.size(DefaultPadding))
            SecondaryButton({
                viewModel.declineGift((item.notification.type as GiftOfferContent).offer)
            }, "No")
            Spacer(Modifier.size(DefaultPadding))
        } else if (item.notification.type is PostInviteContent && item.isGiftPending == true) {
            Spacer(Modifier.size(DefaultPadding))
            PrimaryButton({
                viewModel.acceptInvite((item.notification.type as PostInviteContent).postId)
            }, "Accept")
            Spacer(Modifier.size(DefaultPadding))
            SecondaryButton({
                viewModel.declineInvite((item.notification.type as PostInviteContent).postId)
            }, "No")
            Spacer(Modifier.size(DefaultPadding))
        } else if (post != null) {
            Spacer(Modifier.size(DefaultPadding))
            MediaThumbnail(
                post.content.type,
                post.content.assets,
                post.crop,
                post.content.layoutOptions?.rotation,
                0,
                Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .openPostOnClick(dispatcher, PostOrigin.Tab(4), post)
            )
        }

        val isFollowing = item.isFollowing
        // A null isFollowing shows neither Follow nor Unfollow.
        if (isFollowing != null) {
            Spacer(Modifier.size(DefaultPadding))
            if (isFollowing) {
                UnfollowButton(viewModel, item.notification.userId)
            } else {
                FollowButton(viewModel, item.notification.userId)
            }
        }
    }
}

@Composable
fun TimeText(time: OffsetDateTime, modifier: Modifier) {
    Text(
        text = formatTimeAgo(time),
        modifier = modifier,
        style = AppTextStyles.smallCaption
    )
}

@Composable
fun TitleText(item: NotificationUiModel) {
    Text(
        text = item.title.value,
        style =  if (item.notification.read) AppTextStyles.smallAccentNormal else AppTextStyles.smallCaptionAccent
    )
}

@Composable
fun RowScope.FollowButton(viewModel: InboxViewModel, userId: String) {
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
    val shape = RoundedCornerShape(8.dp)
    // The border comes before clip, so clip does not cut it. Both use the same rounded shape, so
    // the edges line up.
    Box(
        modifier = (if (bordered) Modifier.border(2.dp, AppColors.divider, shape) else Modifier)
            .align(Alignment.CenterVertically)
            .sizeIn(minHeight = 32.dp)
            .clip(shape)
            .background(brush)
            .clickable(onClick = onClick)
    ) {
        // The text is centred inside the box, so a taller row still keeps the label in the middle.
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
