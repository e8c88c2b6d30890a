/*
 * Draws one row holding a handle label, an optional badge icon and an optional Follow or Unfollow
 * label. Every piece of text goes through followLabel, which turns a string into one ellipsized
 * line sized by a ButtonStyle. The toggle never changes its own state: it calls onFollowChange
 * with the negated following value. The caller owns that state and must pass the new value back
 * before the label switches.
 */
package app.follow.style

import app.state2.VerificationBadge
import app.ui.common.appFontFamily

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow


@Composable
fun followButton(
    handle: String,
    badge: VerificationBadge?,
    color: Color,
    style: ButtonStyle,
    following: Boolean? = null,
    onFollowChange: ((Boolean) -> Unit)? = null
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        handle.followLabel(style, color)
        // Without a badge the row holds only the handle and any toggle. The icon uses the drawable
        // from badge.iconResId() and has an empty content description.
        if (badge != null) {
            Image(
                painter = painterResource(badge.iconResId()),
                contentDescription = ""
            )
        }
        // The follow toggle is only shown when both the state and the callback are known.
        if (following != null && onFollowChange != null) {
            // When not following, the label reads Follow at full colour. When following, it reads
            // Unfollow at half alpha, so an opaque colour drops to alpha 0.5. Both branches send
            // !following, so tapping Follow passes true and tapping Unfollow passes false.
            if (!following) {
                (" · " + "Follow").followLabel(
                    style,
                    color,
                    Modifier.clickable(onClick = { onFollowChange(!following) })
                )
            } else {
                (" · " + "Unfollow").followLabel(
                    style,
                    color.copy(alpha = 0.5f),
                    Modifier.clickable(onClick = { onFollowChange(!following) })
                )
            }
        }
    }
}

/**
 * Text is single-line and ellipsized, and style.spacing is converted from sp to dp with
 * LocalDensity and gives the label its height.
 */
@Composable
fun String.followLabel(
    style: ButtonStyle,
    color: Color,
    modifier: Modifier = Modifier
) {
    // The font size comes from style.shape.sizeSp and the box height from style.spacing, so the
    // two can differ. For example, PrimaryButtonStyle gives FontSize.xs text inside an 18.sp-high
    // line.
    Text(
        text = this,
        modifier = modifier.height(with(LocalDensity.current) { style.spacing.toDp() }),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = color,
            fontFamily = appFontFamily,
            fontWeight = style.textStyle,
            fontSize = style.shape.sizeSp
        )
    )
}
