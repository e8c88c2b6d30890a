/*
 * Lays out user rows in white text with a fixed 12 dp gap between avatar and text. UserSummary
 * shows a name and badge over a grey subtitle. UserHeader shows a larger name, an "@" handle and
 * an optional subtitle, and can take a tap.
 */
package app.feed2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.avatar.Avatar
import app.avatar.AvatarData
import com.welnenia.apiClient.models.Asset
import app.follow.style.iconResId
import app.state2.VerificationBadge
import app.ui.common.AppColors
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts

/** The avatar sizes of a user row. */
enum class AvatarSize(val size: Dp) {
    /**
     * The size is handed to Avatar as its diameter.
     */
    Small(40.dp),
    Large(64.dp)
}

/**
 * A user's avatar, then the name with its verification badge over a subtitle line, for a dark
 * list.
 */
@Composable
fun UserSummary(
    avatarUrl: String?,
    name: String,
    verification: VerificationBadge?,
    subtitle: AnnotatedString,
    avatarSize: AvatarSize
) {
    // Avatar and text column are centred on each other vertically, so a two-line column lines up
    // with the avatar's middle.
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The avatar URL goes to Avatar unchanged, including when it is null.
        Avatar(AvatarData(avatarUrl, avatarSize.size))
        // This 12 dp gap is fixed and does not follow the avatar size.
        Spacer(Modifier.width(12.dp))
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The name stays on one line and is cut with an ellipsis, so a long name cannot
                // push the badge off the row.
                Text(
                    name,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle(
                        color = Color.White,
                        fontSize = FontSize.m.size,
                        fontWeight = FontWeight.Bold,
                        fontFamily = ProximaNovaFonts.fontFamily
                    )
                )
                // The badge appears only for a verified user: 14 dp, 4 dp after the name.
                verification?.let {
                    Image(
                        painterResource(it.iconResId()),
                        contentDescription = null,
                        modifier = Modifier.padding(start = 4.dp).size(14.dp)
                    )
                }
            }
            // The subtitle uses the s font size here, where CreatorRow uses xs.
            Text(
                subtitle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    color = AppColors.colorGrey,
                    fontSize = FontSize.s.size,
                    fontFamily = ProximaNovaFonts.fontFamily
                )
            )
        }
    }
}

/**
 * A profile's avatar, name and handle over its subtitle, in white for a header laid over a cover.
 */
@Composable
fun UserHeader(
    handle: String,
    name: String,
    avatar: Asset?,
    subtitle: AnnotatedString,
    avatarSize: AvatarSize,
    onClick: (() -> Unit)? = null
) {
    // The row becomes clickable only when onClick is given, so a header with no action takes no
    // taps.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    ) {
        // The avatar's thumb264 format supplies the image. A missing asset, format or URL passes
        // null to Avatar.
        Avatar(AvatarData(avatar?.formats?.thumb264?.downloadUrl, avatarSize.size))
        Spacer(Modifier.width(12.dp))
        Column {
            // An empty name falls back to the handle. That handle then also appears on the next
            // line with "@".
            Text(
                name.ifEmpty { handle },
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    color = Color.White,
                    fontSize = FontSize.l.size,
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProximaNovaFonts.fontFamily
                )
            )
            // The handle is always shown with an "@" prefix and is not ellipsized.
            Text(
                "@$handle",
                maxLines = 1,
                style = TextStyle(color = Color.White, fontSize = FontSize.s.size, fontFamily = ProximaNovaFonts.fontFamily)
            )
            // An empty subtitle adds no line, so the header is only two lines tall.
            if (subtitle.isNotEmpty()) {
                Text(
                    subtitle,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle(color = Color.White, fontSize = FontSize.s.size, fontFamily = ProximaNovaFonts.fontFamily)
                )
            }
        }
    }
}
