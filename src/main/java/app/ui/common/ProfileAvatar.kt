/*
 * Lays out a 32dp avatar, a gap of the caller's spacing, and a column holding the handle row and
 * an optional subtitle, all centred vertically. onClick goes only to AvatarData, so the handle and
 * subtitle text get no click handling from this function, and a null onClick is passed on as it
 * is.
 */
package app.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.avatar.Avatar
import app.avatar.AvatarData
import app.follow.style.iconResId
import app.state2.VerificationLevel

/**
 * A profile's avatar with its handle (and verification badge) beside it, and the subtitle under the
 * handle when it is not blank.
 */
@Composable
fun ProfileAvatar(
    avatarUrl: String?,
    handle: String,
    verificationLevel: VerificationLevel?,
    subtitle: AnnotatedString,
    spacing: Dp,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)?,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        Avatar(AvatarData(avatarUrl, 32.dp, onClick = onClick))
        Spacer(Modifier.width(spacing))
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Handle and subtitle are each held to one line and end in an ellipsis when too
                // long, so a long handle cannot wrap onto a second line.
                Text(handle, style = AppTextStyles.smallPrimaryNormal, maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (verificationLevel != null) {
                    // The badge comes from the level's iconResId and is drawn with
                    // Color.Unspecified, so no tint is applied and it keeps its own colours; a
                    // null level draws no badge.
                    Icon(painterResource(verificationLevel.iconResId()), null, Modifier.size(12.dp), tint = Color.Unspecified)
                }
            }
            // isNotBlank reads the annotated string's text, so a subtitle of only spaces is hidden
            // just like an empty one.
            if (subtitle.isNotBlank()) {
                Text(subtitle, style = AppTextStyles.smallFadedNormal, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
