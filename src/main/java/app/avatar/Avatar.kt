/*
 * Draws a circular avatar image of a given size, with an optional border stroke and an optional
 * small badge overlaid in the bottom-end corner. Avatar builds one modifier chain (size, circle
 * clip, border, click) and passes it to AvatarImage, which loads the url through Coil using the
 * shared placeholder setup. withBackground fills each badge circle with either a solid Color
 * (Left) or a Brush (Right).
 */
package app.avatar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.ui.modifier.withOptionalClick

import coil.request.NullRequestData

import com.google.accompanist.coil.rememberCoilPainter

import arrow.core.Either

@Composable
fun Avatar(avatarData: AvatarData) {
    Box {
        // Size comes before the circle clip, so the image and anything chained after it are
        // confined to a circle of exactly avatarData.size.
        val sizeModifier = Modifier.size(avatarData.size).clip(CircleShape)

        // With no border, the plain clipped modifier is used. Each Either side maps to its
        // matching border overload.
        val borderedModifier = avatarData.border?.let { border ->
            when (val colorBg = border.color) {
                is Either.Left -> sizeModifier.border(border.thickness, colorBg.value, CircleShape)
                is Either.Right -> sizeModifier.border(border.thickness, colorBg.value, CircleShape)
            }
        } ?: sizeModifier

        // Border and click are chained onto the same size-and-clip modifier, so the image itself
        // carries all of them; the badge is a separate sibling in the Box.
        AvatarImage(avatarData.url, borderedModifier.withOptionalClick(avatarData.onClick))
        // Badge sits in the bottom-end corner over the image
        avatarData.badge?.let { badge ->
            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .clip(CircleShape)
                    .size(16.dp)
                    .align(Alignment.BottomEnd)
                    .withBackground(badge.borderColor)
            ) {
                // The 16dp outer circle has 2dp padding, and the 12dp inner circle is centred
                // inside it, leaving a (16 - 12) / 2 = 2dp ring of borderColor around circleColor.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .clip(CircleShape)
                        .size(12.dp)
                        .withBackground(badge.circleColor)
                ) {
                    // A null contentDescription makes accessibility services skip the icon; it is
                    // tinted white at 8dp, centred in the inner circle.
                    Icon(
                        painter = painterResource(id = badge.iconResId),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center).size(8.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }
}

@Composable
fun AvatarImage(url: String?, modifier: Modifier) {
    // A null url becomes Coil's NullRequestData, so the request still runs and the builder's
    // fallback drawable is shown instead of nothing.
    val model = url ?: NullRequestData
    val painter = rememberCoilPainter(
        request = model,
        requestBuilder = AvatarPlaceholderConfig,
        fadeIn = true,
    )
    // Crop fills the whole circle, cutting off the edges of non-square images.
    Image(
        painter = painter,
        contentDescription = "",
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

// Applies either a brush or a solid colour as background.
fun Modifier.withBackground(bgColor: Either<Color, Brush>): Modifier = when (bgColor) {
    is Either.Left -> this.background(bgColor.value)
    is Either.Right -> this.background(bgColor.value, RectangleShape)
}
