package app.feed2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.follow.style.ButtonStyle
import app.follow.style.TextButtonStyle
import app.ui.common.AppColors

/**
 * How renderHeader draws a user: avatar size, the gap before the text, the handle's colour and
 * follow-label style, and the subtitle's colour.
 */
open class HeaderStyle(
    val avatarSize: Dp,
    val textStartPadding: Dp,
    val handleColor: Color,
    val followButtonStyle: ButtonStyle,
    val subtitleColor: Color,
)

/** A post's author over the post's own colour: white text. */
object FeedHeaderStyle : HeaderStyle(40.dp, 12.dp, Color.White, TextButtonStyle, Color.White.copy(alpha = 0.7f))

/** A user row of a light list. */
object PostStyle : HeaderStyle(40.dp, 12.dp, AppColors.colorDeepGreen, TextButtonStyle, AppColors.colorGrey)
