/*
 * Draws the prize tier rows of a mystery box: an editable card whose slider sets a tier's
 * probability, and a read-only row that shows a remote tier's weight as a share of a total and
 * navigates when tapped. The editor keeps its own slider state, seeded from startProbability. It
 * reports each clamped change upward through onProbabilityChanged and also updates that local
 * state. Both rows draw their thumbnail with contentModifier and show a placeholder box when there
 * is no asset.
 */
package app.mysterybox

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.welnenia.R
import widgets.AppDivider
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.state2.NavigateTo
import app.state2.NftSettings
import app.avatar.AvatarImage as renderAvatar
import mysterybox.MysteryBoxTier
import app.navigation.routes.Route
import app.state2.EntityId
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.CardShape
import app.ui.common.FillSpacer as FlexibleSpacer
import app.ui.common.LabelSpacer
import app.ui.common.SectionSpacer
import app.ui.common.roundedCorner8 as ThumbnailShape
import java.text.DecimalFormat

/**
 * Composables for the two prize tier rows.
 *
 * - [TierEditor]      – editable row with a probability slider.
 * - [PrizeWeightRow]  – read-only row showing the weight as a probability.
 */

// Thumbnail modifier shared by both rows.
val contentModifier = Modifier.padding(16.dp).size(32.dp).clip(ThumbnailShape)

// ── Editable row: slider editor ───────────────────────────────────────────

/**
 * Thumbnail, title, editions count for the current probability, and a
 * probability slider. The percentage is shown above the slider.
 *
 * [editionsCount] is the max editions from the collection:
 * - the editions label is shown when non-null and not unbounded
 * - slider steps = `N - 1`; falls back to `99` for unbounded collections
 *
 * Slider changes are clamped to `0..startProbability + span`.
 */
@Composable
fun TierEditor(
    tier: MysteryBoxTier, editionsCount: Int?,
    index: Int,
    onClick: () -> Unit,
    startProbability: Float,
    onProbabilityChanged: (Float) -> Unit,
    span: Float,
    formatter: DecimalFormat
) {
    // Slider steps are the count of stops between the ends, so 10 editions give 9 steps and the
    // 0..1 range snaps to multiples of 0.1. A null or unlimited count uses 100, which gives 99
    // steps and a 0.01 grid. The value is recomputed only when editionsCount changes.
    val maxEditionsIndex = remember(editionsCount) {
        (if (editionsCount != null && !NftSettings.isUnlimited(editionsCount)) editionsCount else 100) - 1
    }
    // Keyed on tier.uuid, so the slider value survives recomposition and resets to
    // startProbability only when a different tier takes this slot. A new startProbability alone
    // does not reset it.
    val sliderState = remember(tier.uuid) { mutableStateOf(startProbability) }
    var currentProb by sliderState
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
            .clip(CardShape).border(1.dp, AppColors.Border, CardShape)
    ) {
        Row(
            modifier = Modifier.clickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null moduleState, null assets or an empty asset list all lead to the placeholder
            // image.
            val asset = tier.moduleState?.assets?.firstOrNull()
            if (asset != null) renderAvatar(asset.uri, contentModifier)
            else Box(
                contentModifier.background(AppColors.Border),
                contentAlignment = Alignment.Center
            ) {
                Image(painterResource(R.drawable.ic_media_round), contentDescription = null)
            }
            Column(Modifier.weight(1f)) {
                Text(
                    prizeTierTitle(tier.title, index),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTextStyles.body
                )
                // This is the same bounded-collection test used for maxEditionsIndex, so the
                // editions label appears only when a real maximum exists.
                if (editionsCount != null && !NftSettings.isUnlimited(editionsCount)) {
                    val resources = LocalContext.current.resources
                    val editionsText = AnnotatedString.Builder("").apply {
                        // The count is derived from startProbability, the value the caller passes
                        // in, not from currentProb. During a drag the label therefore changes only
                        // when the caller recomposes with a new startProbability.
                        val count = probabilityToEditions(startProbability, editionsCount)
                        pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                        append(count.toString())
                        pop()
                        append(" ")
                        // The count picks the plural form, and no format arguments are passed.
                        append(resources.getQuantityString(R.plurals.editions_label, count, null))
                    }.toAnnotatedString()
                    Text(editionsText, style = AppTextStyles.caption)
                }
            }
            Icon(
                painterResource(R.drawable.ic_chevron),
                contentDescription = null,
                modifier = Modifier.padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 16.dp).size(24.dp),
                tint = AppColors.IconTint
            )
        }
        AppDivider(AppColors.Border)
        SectionSpacer()
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Text("Probability", style = AppTextStyles.body)
            FlexibleSpacer()
            // The percentage tracks the local slider value and is formatted by the caller's
            // formatter.
            Text(formatter.format(currentProb), style = AppTextStyles.body)
        }
        LabelSpacer()
        // The change handler is remembered with these keys, so it is rebuilt whenever the bound or
        // the callback changes and never clamps against a stale startProbability or span.
        Slider(
            value = currentProb,
            onValueChange = remember(startProbability, span, onProbabilityChanged, sliderState) {
                { v: Float ->
                    val clamped = v.coerceAtMost(startProbability + span).coerceAtLeast(0f)
                    // The clamp caps the value at startProbability + span. For example, with
                    // startProbability 0.3 and span 0.2, a drag to 0.8 reports 0.5. The caller
                    // gets the clamped value first, then local state takes it, so the thumb stays
                    // at the bound.
                    onProbabilityChanged(clamped)
                    currentProb = clamped
                }
            },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            valueRange = 0f..1f,
            steps = maxEditionsIndex,
            colors = SliderDefaults.colors(
                thumbColor = AppColors.Accent,
                activeTrackColor = AppColors.Accent,
                inactiveTrackColor = AppColors.Border,
                activeTickColor = AppColors.Accent,
                inactiveTickColor = AppColors.Border
            )
        )
        SectionSpacer()
    }
}

// ── Read-only row ─────────────────────────────────────────────────────────

/**
 * Thumbnail, title, editions count, and weight rendered as a probability
 * (weight / [total]).
 *
 * Tapping navigates to [Route.CynoLor] for the prize.
 */
@Composable
fun PrizeWeightRow(
    format: DecimalFormat,
    prizeWeightPublic: RemoteMysteryBoxTier,
    total: Int,
) {
    val dispatcher = LocalDispatcher.current
    // The weight becomes a fraction of total. For example, a weight of 3 with a total of 12 gives
    // 0.25, which format then renders.
    val weight = prizeWeightPublic.weight.toFloat() / total
    Row(
        modifier = Modifier.clickable {
            // Tapping sends a navigation action with the prize UUID through the dispatcher from
            // the composition local, not through a callback.
            dispatcher.dispatch(NavigateTo(Route.CynoLor(prizeWeightPublic.prizeUUID, null)))
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        val assetUrl = prizeWeightPublic.assetUrl
        // With no asset URL only an empty bordered box is drawn, with no placeholder icon as in
        // the editor.
        if (assetUrl != null) {
            renderAvatar(assetUrl, contentModifier)
        } else
            Box(contentModifier.background(AppColors.Border))
        Column(Modifier.weight(1f)) {
            // A null title shows as an empty string, and long titles are cut to one line with an
            // ellipsis.
            Text(
                prizeWeightPublic.title ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTextStyles.body
            )
            val editions = prizeWeightPublic.editionsCount
            // editionsCount here is tested only for unlimited, with no null check. It serves both
            // to pick the plural form and as the format argument.
            if (!NftSettings.isUnlimited(editions)) Text(
                LocalContext.current.resources.getQuantityString(R.plurals.editions, editions, editions),
                style = AppTextStyles.caption
            )
        }
        Text(format.format(weight), style = AppTextStyles.Value)
        // Padding here differs from the editor's chevron, with a larger end inset because this row
        // has no outer horizontal padding.
        Icon(
            painterResource(R.drawable.ic_chevron),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp, top = 16.dp, end = 16.dp, bottom = 16.dp).size(24.dp),
            tint = AppColors.IconTint
        )
    }
}
