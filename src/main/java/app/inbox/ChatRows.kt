/*
 * Rows of the chats list. assetCard and assetDetail turn a direct chat and a club into the same
 * private ChatRow, each with its own tap target, and emptyClubsState is the caption shown when
 * there are none. ChatRow lays out a 44dp avatar, a title with an optional badge, a one-line
 * subtitle and an optional time.
 */
package app.inbox

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.avatar.Avatar
import app.avatar.AvatarData
import app.follow.style.iconResId
import app.navigation.routes.NavArgType
import app.navigation.routes.Route
import app.state2.Locals
import app.state2.NavigateTo
import app.ui.common.AppTextStyles

/**
 * A direct chat row: the peer's avatar and handle over the last message; unread rows are bold.
 * Tapping opens the chat.
 */
@Composable
fun assetCard(item: InboxItem.DirectItem) {
    // Read in the composable so the click lambda below can dispatch the navigation later.
    val dispatcher = Locals.DispatcherLocal.current
    // A row without a last-message time shows no time, and a row without a verification level
    // shows no badge.
    ChatRow(
        avatarUrl = item.avatarUrl,
        title = item.handle,
        subtitle = item.message,
        read = item.read,
        time = item.offsetDateTime?.let(::formatTimeAgo),
        badge = item.verificationLevel?.iconResId(),
        onClick = { dispatcher.dispatch(NavigateTo(Route.Chat(NavArgType.ByChatIdType(item.uuid)))) },
    )
}

/**
 * A club row: the club's cover, title and subtitle. Tapping opens the club chat.
 */
@Composable
fun assetDetail(item: InboxItem.ClubItem) {
    val dispatcher = Locals.DispatcherLocal.current
    // Club rows never carry a badge and open by the club's uuid rather than by a chat id.
    ChatRow(
        avatarUrl = item.avatarUrl,
        title = item.title,
        subtitle = item.subtitle,
        read = item.read,
        time = item.offsetDateTime?.let(::formatTimeAgo),
        badge = null,
        onClick = { dispatcher.dispatch(NavigateTo(Route.Club(item.uuid))) },
    )
}

@Composable
fun emptyClubsState() {
    Text(
        "No chats yet",
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        style = AppTextStyles.smallCaption,
    )
}

@Composable
private fun ChatRow(
    avatarUrl: String?,
    title: String,
    subtitle: String,
    read: Boolean,
    time: String?,
    badge: Int?,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(AvatarData(avatarUrl, 44.dp))
        Spacer(Modifier.width(16.dp))
        // The text column takes the width left after the avatar and the time, so a long title or
        // message ellipsizes instead of pushing the time out.
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The title is always in the accent style; only the subtitle below switches style
                // with the read flag.
                Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = AppTextStyles.smallCaptionAccent)
                badge?.let { Image(painterResource(it), null, Modifier.padding(start = 4.dp).size(16.dp)) }
            }
            Text(
                subtitle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = if (read) AppTextStyles.smallCaption else AppTextStyles.smallCaptionAccent,
            )
        }
        time?.let { Text(it, modifier = Modifier.padding(start = 8.dp), style = AppTextStyles.smallCaption) }
    }
}
