/*
 * Gathers the small pieces a feed post is drawn from. fitModuleSize turns the module's ratio and
 * the space on offer into a layout size. The text helpers and CreatorRow build the price and name
 * lines. moduleMedia derives per-asset image and audio flags from a FeedItem. ModulePlayer and
 * MuteButton then host the module and show the sound control over it.
 */
package app.feed2

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.domain.MediaType
import app.follow.style.iconResId
import app.lanrolio.LanroLio
import app.lanrolio.Price
import app.state2.VerificationBadge
import app.ui.common.AppColors
import app.ui.common.CurrencyIcon
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts

/** What a caption's overflow measuring needs, read in composition for the layout callback. */
class CaptionMeasureContext(val density: Density, val context: Context)

/** The two slots a post with an NFT banner measures: the banner first, then the module. */
enum class FeedSlot { Banner, Module }

/** The size a post's module is laid out at. */
data class ModuleSize(val width: Dp, val height: Dp)

/**
 * A fullscreen module takes the whole space; any other keeps its width-over-height ratio and is
 * as large as fits in the space.
 */
fun fitModuleSize(fullscreen: Boolean, ratio: Float, max: ModuleSize): ModuleSize {
    /**
     * A zero, negative, NaN or infinite ratio cannot size anything, so the full space is used, as
     * for fullscreen.
     */
    if (fullscreen || ratio <= 0f || ratio.isNaN() || ratio.isInfinite()) return max
    /**
     * Tries full width first: with a 360×640 space and a ratio of 1.5, the height is 240, which
     * fits, so the size is 360×240.
     */
    val height = max.width / ratio
    /**
     * Too tall at full width, so height is capped instead: with a ratio of 0.25 the full-width
     * height would be 1440, so the size becomes 160×640.
     */
    return if (height <= max.height) ModuleSize(max.width, height) else ModuleSize(max.height * ratio, max.height)
}

/** A tag as a chip shows it: "#art". */
fun tagLabel(tag: String): String = "#$tag"

/** A price struck through, as a former price. */
fun crossedOutPrice(price: Price): AnnotatedString = buildAnnotatedString {
    // The style is pushed before the append and popped after it, so the strike-through covers only
    // the price label.
    pushStyle(SpanStyle(textDecoration = TextDecoration.LineThrough))
    append(LanroLio.toPriceLabel(price))
    pop()
}

/** A short tap of the vibrator, as a like by double tap gives. */
fun vibrate(context: Context) {
    // A device or context with no vibrator service makes this return without doing anything.
    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    // A single 30 ms pulse at the device's default strength.
    vibrator.vibrate(VibrationEffect.createOneShot(30L, VibrationEffect.DEFAULT_AMPLITUDE))
}

/**
 * A creator's name with its verification badge over a line such as the price, whose "eth"
 * placeholder shows [icon]. A tap anywhere on it runs [onClick].
 */
@Composable
fun CreatorRow(
    displayName: String?,
    handle: String,
    badge: VerificationBadge?,
    subtitle: AnnotatedString,
    avatarSize: AvatarSize,
    onClick: () -> Unit,
    icon: Int,
) {
    // The click sits on the whole column, so both the name line and the subtitle line take the
    // tap.
    Column(Modifier.clickable(onClick = onClick)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null or empty display name falls back to the handle. The small avatar size also
            // picks the smaller font.
            Text(
                displayName?.ifEmpty { null } ?: handle,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    color = Color.White,
                    fontSize = if (avatarSize == AvatarSize.Small) FontSize.s.size else FontSize.m.size,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = ProximaNovaFonts.family
                )
            )
            // The badge is drawn only when the creator has one. It is 14 dp with a 4 dp gap after
            // the name.
            badge?.let {
                Image(painterResource(it.iconResId()), null, Modifier.padding(start = 4.dp).size(14.dp))
            }
        }
        // The subtitle is one grey line cut with an ellipsis. Its inline content draws only where
        // the annotated string places an "eth" inline-content marker.
        Text(
            subtitle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = TextStyle(color = AppColors.colorGrey, fontSize = FontSize.xs.size, fontFamily = ProximaNovaFonts.family),
            inlineContent = mapOf(
                "eth" to InlineTextContent(Placeholder(FontSize.xs.sizeSp, FontSize.xs.sizeSp, PlaceholderVerticalAlign.Center)) {
                    // The placeholder is a square the size of the xs font, so the currency icon
                    // lines up with the text height.
                    CurrencyIcon(icon, 1f)
                }
            )
        )
    }
}

/** One asset of a post's module as the player sees it. */
data class ModuleMedia(val isImage: Boolean, val hasAudio: Boolean)

/** The module's assets: a video has audio when its file has audio channels. */
fun moduleMedia(item: FeedItem): List<ModuleMedia> =
    item.post.module.assets.orEmpty().map { asset ->
        val video = asset.kind == MediaType.video
        /**
         * An image never has audio. A video whose formats or audio channel count are missing
         * counts as 0 channels, so it is silent.
         */
        ModuleMedia(!video, video && (asset.formats?.video?.audioChannels ?: 0) > 0)
    }

/**
 * Hosts a post's module. [key] names the post's player; with [imagesOnly] there is nothing to
 * play, and [muted] is the inverse of the feed's sound switch (SoundControlLocal).
 */
@Composable
fun ModulePlayer(
    media: List<ModuleMedia>,
    key: String,
    imagesOnly: Boolean,
    muted: Boolean,
    content: @Composable BoxScope.() -> Unit
) {
    // The content is centred in a box that takes its size from that content.
    Box(contentAlignment = Alignment.Center, content = content)
}

/** The speaker button over a post with sound: toggles the feed's sound switch. */
@Composable
fun BoxScope.MuteButton(muted: Boolean, onToggle: () -> Unit) {
    // The button is pinned to the bottom end of the enclosing box with an 8 dp inset.
    IconButton(onClick = onToggle, modifier = Modifier.align(Alignment.BottomEnd).padding(8.dp)) {
        // Both the icon and its description follow the current state: while muted it shows the off
        // speaker and offers "Unmute".
        Icon(
            if (muted) Icons.Filled.VolumeOff else Icons.Filled.VolumeUp,
            contentDescription = if (muted) "Unmute" else "Mute",
            tint = Color.White
        )
    }
}
