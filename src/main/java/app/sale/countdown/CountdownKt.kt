/*
 * Turns a post's sale settings into a SaleWindow state and draws countdowns for any Duration, such
 * as a state's timeLeft. saleWindowFor compares a given now against the post's start and end times
 * to choose the state. SaleTimerWithLabel gives a large layout with plural unit names, and
 * FeedTimer gives a compact strip pinned to the bottom of a Box. Both timers split the duration
 * into days, hours, minutes and seconds the same way and hand each part to a per-unit composable.
 * pickPendingText picks a text from the state and an optional minted count.
 */
package app.sale.countdown

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.TypographySamples
import app.ui.layout.TimeUnitsContainer
import app.state2.UiPost
import com.welnenia.R

@Composable
fun SaleTimerWithLabel(label: String, duration: org.threeten.bp.Duration) {
    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(label, style = AppTextStyles.timerLabel)
        TypographySamples.LabelSpacer()
        TimeUnitsContainer(Modifier.weight(1f)) {
            // duration.seconds is split as whole seconds, e.g. 93784 gives 1 day, 2 h, 3 min, 4 s. Days
            // are not wrapped, and the other units stay below 24 or 60.
            TimeUnitValue(value = (duration.seconds / 86400L).toInt(), timeUnit = TimeUnit.Day)
            Spacer(Modifier.fillMaxWidth())
            TimeUnitValue(value = (duration.seconds / 3600L % 24L).toInt(), timeUnit = TimeUnit.Hour)
            Spacer(Modifier.fillMaxWidth())
            TimeUnitValue(value = (duration.seconds / 60L % 60L).toInt(), timeUnit = TimeUnit.Minute)
            Spacer(Modifier.fillMaxWidth())
            TimeUnitValue(value = (duration.seconds % 60L).toInt(), timeUnit = TimeUnit.Second)
        }
    }
}

/**
 * Stacks the number above its unit name, both centred; unit names come from plural resources with
 * the shown value as the quantity, so the form follows both the number and the device locale.
 */
@Composable
fun TimeUnitValue(value: Int, timeUnit: TimeUnit) {
    val resources = LocalContext.current.resources

    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(value.toString(), style = AppTextStyles.timeValue)
        TypographySamples.StackedUnitSpacer()
        val text = when (timeUnit) {
            TimeUnit.Day -> resources.getQuantityString(R.plurals.day_label, value)
            TimeUnit.Hour -> resources.getQuantityString(R.plurals.hou_label, value)
            TimeUnit.Minute -> resources.getQuantityString(R.plurals.minute_label, value)
            TimeUnit.Second -> resources.getQuantityString(R.plurals.second_label, value)
        }
        Text(text, style = AppTextStyles.timeUnitLabel)
    }
}

/**
 * Draws a full-width strip at the bottom-left of the enclosing Box, filled with backgroundColor.
 * It holds the label, a 1 by 16 dp vertical divider and the four short units split by weighted
 * spacers, with a 1 dp horizontal divider under the row.
 */
@Composable
fun BoxScope.FeedTimer(
    label: String,
    duration: org.threeten.bp.Duration,
    backgroundColor: Color,
) {
    Column(modifier = Modifier.align(Alignment.BottomStart).background(backgroundColor)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(label, style = AppTextStyles.feedTimerLabel)
            TypographySamples.LabelSpacer()
            Spacer(Modifier.width(1.dp).height(16.dp).background(AppColors.divider))
            TypographySamples.LabelSpacer()
            // Uses the same split as SaleTimerWithLabel, e.g. 3661 seconds shows 0 D, 1 Hr, 1 Min,
            // 1 Sec; a negative duration gives zero or negative parts, since Kotlin division and
            // remainder truncate toward zero.
            TimeUnitShortLabel(value = (duration.seconds / 86400L).toInt(), timeUnit = TimeUnit.Day)
            TypographySamples.WeightedSpacer(this)
            TimeUnitShortLabel(value = (duration.seconds / 3600L % 24L).toInt(), timeUnit = TimeUnit.Hour)
            TypographySamples.WeightedSpacer(this)
            TimeUnitShortLabel(value = (duration.seconds / 60L % 60L).toInt(), timeUnit = TimeUnit.Minute)
            TypographySamples.WeightedSpacer(this)
            TimeUnitShortLabel(value = (duration.seconds % 60L).toInt(), timeUnit = TimeUnit.Second)
        }
        Spacer(Modifier.fillMaxWidth().height(1.dp).background(AppColors.divider))
    }
}

@Composable
fun TimeUnitShortLabel(value: Int, timeUnit: TimeUnit) {
    // Bottom alignment lines up the bottoms of the number and its unit, which use separate styles;
    // the abbreviations are fixed strings, the same for every value and locale.
    Row(verticalAlignment = Alignment.Bottom) {
        Text(value.toString(), style = AppTextStyles.shortTimeValue)
        TypographySamples.InlineUnitSpacer()
        val text = when (timeUnit) {
            TimeUnit.Day -> "D"
            TimeUnit.Hour -> "Hr"
            TimeUnit.Minute -> "Min"
            TimeUnit.Second -> "Sec"
        }
        Text(text, style = AppTextStyles.shortTimeUnit)
    }
}

/**
 * Classifies the sale at the moment now. The end time is saleEndTime when set, else createdAt plus
 * saleDurationSec, else absent; e.g. created at 10:00 with 3600 seconds and now 10:30 gives
 * StartedWillEnd of 30 minutes.
 */
fun saleWindowFor(post: UiPost?, now: org.threeten.bp.OffsetDateTime): SaleWindow {
    if (post == null) {
        return SaleWindow.Unavailable
    }
    val saleStartTime = post.nftMintingOptions?.saleStartTime
    return (if (post.nftMintingOptions?.saleEndTime != null) {
        post.nftMintingOptions.saleEndTime
    } else if (post.nftMintingOptions?.saleDurationSec != null) {
        // Creation time shifted by the sale duration in seconds, keeping its offset
        val createdAt = post.createdAt
        val seconds = post.nftMintingOptions.saleDurationSec.toLong()
        createdAt.plusSeconds(seconds)
    } else {
        null
    }).let {
        // A start still in the future wins over any end time, even one already passed. The
        // countdown then runs to the start, and a non-null discountedPercentage on the offer
        // selects the early-access variant.
        if (saleStartTime != null && now.isBefore(saleStartTime)) {
            val timeLeft = org.threeten.bp.Duration.between(now, saleStartTime)
            if (post.nftOffer?.discountedPercentage != null) {
                SaleWindow.HasNotStartedYetHasEarlyAccess(timeLeft)
            } else {
                SaleWindow.HasNotStartedYet(timeLeft)
            }
        } else if (it != null && now.isBefore(it)) {
            SaleWindow.StartedWillEnd(org.threeten.bp.Duration.between(now, it))
        } else if (it != null && now.isAfter(it)) {
            SaleWindow.Ended
        } else {
            SaleWindow.Unavailable
        }
    }
}

/**
 * Only an ended sale with a known minted count asks the factory for text, e.g. Ended with 5 yields
 * bestGuessFactoryString(5); a null from the factory, or any other state, yields stillPending.
 */
fun pickPendingText(
    saleWindow: SaleWindow,
    numMintedIfAny: Int?,
    stillPending: String,
    bestGuessFactoryString: (Int) -> String?,
) = when {
    saleWindow == SaleWindow.Ended && numMintedIfAny != null -> bestGuessFactoryString(numMintedIfAny) ?: stillPending
    else -> stillPending
}
