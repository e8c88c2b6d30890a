/*
 * Builds a fixed set of Compose TextStyle values for the app, each copied from one private base
 * that sets only the font family and then given a colour, a FontSize step, a weight and sometimes
 * a line height. The name's size word does not always match the FontSize used: the "Wide" and
 * "Tiny" small styles use xs, for example. Aliases, colour-taking functions and the timer and
 * light-background groups further down reuse or extend these styles. The object initialises its
 * properties top to bottom on first access, so a style built from another must be declared after
 * it.
 */
package app.ui.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.common.AppColors.colorDeepGreen
import app.ui.common.AppColors.colorGrey
import app.ui.common.AppColors.colorPale
import app.ui.common.AppColors.colorShadow
import app.ui.common.AppColors.colorPink

object AppTextStyles {

    /**
     * Every style here comes from this base, directly or through copies, so changing its font
     * family changes all of them.
     */
    private val default = TextStyle(fontFamily = proximaNovaFamily)

    val extraSmallPrimary = default.copy(
        color = Color.White,
        fontSize = FontSize.xs.sizeSp,
        fontWeight = FontWeight.Medium
    )

    /**
     * The count on a tab's round badge.
     */
    val badge = default.copy(
        color = Color.White,
        fontSize = FontSize.xxs.sizeSp,
        fontWeight = FontWeight.Bold
    )

    /**
     * This is extraSmallPrimary with the half-white colour in place of white.
     */
    val extraSmallSecondary = default.copy(
        color = AppColors2.White50,
        fontSize = FontSize.xs.sizeSp,
        fontWeight = FontWeight.Medium
    )

    /**
     * This differs from tinyPrimary only in weight: Medium here, SemiBold there.
     */
    private val tinyPrimaryNormal = default.copy(
        color = Color.White,
        fontSize = FontSize.xxs.sizeSp,
        fontWeight = FontWeight.Medium
    )

    private val hugePrimary = default.copy(
        color = Color.White,
        fontSize = FontSize.xxl.sizeSp,
        fontWeight = FontWeight.Bold
    )

    private val largeSecondary = default.copy(
        color = AppColors2.White50,
        fontSize = FontSize.l.sizeSp,
        fontWeight = FontWeight.Bold
    )

    /**
     * The 40sp line height is set explicitly on the xl styles rather than left to the font's
     * default spacing.
     */
    val extraLargePrimary = default.copy(
        color = Color.White,
        fontSize = FontSize.xl.sizeSp,
        fontWeight = FontWeight.Bold,
        lineHeight = 40.sp
    )

    val extraLargeFaded = default.copy(
        color = colorDeepGreen,
        fontSize = FontSize.xl.sizeSp,
        fontWeight = FontWeight.Bold,
        lineHeight = 40.sp
    )

    /**
     * This has the same colour, size, weight and line height as extraLargePrimary, but it is a
     * separate instance, so a change to one does not carry over to the other.
     */
    val extraLargeSecondary = default.copy(
        color = Color.White,
        fontSize = FontSize.xl.sizeSp,
        fontWeight = FontWeight.Bold,
        lineHeight = 40.sp
    )

    val largeAccent = default.copy(
        color = colorPink,
        fontSize = FontSize.l.sizeSp,
        fontWeight = FontWeight.Bold
    )

    val largeFaded = default.copy(
        color = colorDeepGreen,
        fontSize = FontSize.l.sizeSp,
        fontWeight = FontWeight.Bold
    )

    val largePrimary = default.copy(
        color = Color.White,
        fontSize = FontSize.l.sizeSp,
        fontWeight = FontWeight.Bold
    )

    val smallAccent = default.copy(
        color = colorPink,
        fontSize = FontSize.xs.sizeSp,
        fontWeight = FontWeight.SemiBold
    )

    private val smallShadow = default.copy(
        color = colorShadow,
        fontSize = FontSize.xs.sizeSp,
        fontWeight = FontWeight.SemiBold
    )

    val tinyPrimary = default.copy(
        color = Color.White,
        fontSize = FontSize.xxs.sizeSp,
        fontWeight = FontWeight.SemiBold
    )

    val mediumAccent = default.copy(
        color = colorPink,
        fontSize = FontSize.m.sizeSp,
        fontWeight = FontWeight.SemiBold
    )

    val mediumHighlight = default.copy(
        color = colorPale,
        fontSize = FontSize.m.sizeSp,
        fontWeight = FontWeight.SemiBold
    )

    /**
     * This differs from mediumPrimary in two ways: it uses Medium weight, and it fixes the line
     * height at 27sp.
     */
    val mediumPrimaryNormal = default.copy(
        color = Color.White,
        fontSize = FontSize.m.sizeSp,
        fontWeight = FontWeight.Medium,
        lineHeight = 27.sp
    )

    val mediumFaded = default.copy(
        color = colorDeepGreen,
        fontSize = FontSize.m.sizeSp,
        fontWeight = FontWeight.Medium
    )

    val mediumSecondary = default.copy(
        color = colorDeepGreen,
        fontSize = FontSize.m.sizeSp,
        fontWeight = FontWeight.SemiBold
    )

    val mediumPrimary = default.copy(
        color = Color.White,
        fontSize = FontSize.m.sizeSp,
        fontWeight = FontWeight.SemiBold
    )

    /**
     * Despite "Accent" in the name, this uses deep green, not the pink that smallAccent and
     * mediumAccent use.
     */
    val smallCaptionAccent = default.copy(
        color = colorDeepGreen,
        fontSize = FontSize.s.sizeSp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 21.sp
    )

    val smallCaption = default.copy(
        color = colorGrey,
        fontSize = FontSize.s.sizeSp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 21.sp
    )

    val smallSecondaryMedium = default.copy(
        color = Color.White,
        fontSize = FontSize.s.sizeSp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 21.sp
    )

    val smallFadedMedium = default.copy(
        color = AppColors2.White50,
        fontSize = FontSize.s.sizeSp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 21.sp
    )

    val smallPrimaryNormal = default.copy(
        color = Color.White,
        fontSize = FontSize.s.sizeSp,
        fontWeight = FontWeight.Medium
    )

    val smallFadedNormal = default.copy(
        color = AppColors2.White50,
        fontSize = FontSize.s.sizeSp,
        fontWeight = FontWeight.Medium
    )

    val smallHighlight = default.copy(
        color = colorPale,
        fontSize = FontSize.s.sizeSp,
        fontWeight = FontWeight.Medium,
        lineHeight = 21.sp
    )

    val smallAccentNormal = default.copy(
        color = colorDeepGreen,
        fontSize = FontSize.s.sizeSp,
        fontWeight = FontWeight.Medium,
        lineHeight = 21.sp
    )

    val mediumHighlightNormal = default.copy(
        color = colorPale,
        fontSize = FontSize.m.sizeSp,
        fontWeight = FontWeight.Medium
    )

    /**
     * The "Wide" styles use xs text with the 21sp line height of the s styles, which leaves extra
     * space between lines.
     */
    val smallPrimaryWide = default.copy(
        color = Color.White,
        fontSize = FontSize.xs.sizeSp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 21.sp
    )

    val smallAccentWide = default.copy(
        color = colorDeepGreen,
        fontSize = FontSize.xs.sizeSp,
        fontWeight = FontWeight.SemiBold,
        lineHeight = 21.sp
    )

    /**
     * The "Tiny" pair keep xs text but shorten the line height to 18sp.
     */
    val smallHighlightTiny = default.copy(
        color = colorPale,
        fontSize = FontSize.xs.sizeSp,
        fontWeight = FontWeight.Medium,
        lineHeight = 18.sp
    )

    val smallAccentTiny = default.copy(
        color = colorDeepGreen,
        fontSize = FontSize.xs.sizeSp,
        fontWeight = FontWeight.Medium,
        lineHeight = 18.sp
    )

    /** The purchase summary's title, its button labels, and the "NFT Collected" label. */
    val defaultStyle = extraLargePrimary
    /**
     * These aliases point at the same instances as their sources and must stay below them, or they
     * would read the sources before they are set.
     */
    val buttonStyle = mediumPrimary
    val labelStyle = smallPrimaryNormal
    /**
     * Only the colour changes; size and weight stay those of mediumPrimary, and each call builds a
     * new TextStyle.
     */
    fun coloredButtonStyle(color: Color) = mediumPrimary.copy(color = color)

    /**
     * Each of these four functions builds a fresh style per call from the base, with the caller's
     * colour, rather than from a named style.
     */
    fun smallPrimaryWeightText(color: Color) = default.copy(
        color = color,
        fontSize = FontSize.s.sizeSp,
        fontWeight = FontWeight.SemiBold
    )

    fun smallNormalWeightText(color: Color) = default.copy(
        color = color,
        fontSize = FontSize.s.sizeSp,
        fontWeight = FontWeight.Medium
    )

    fun extraSmallPrimaryWeightText(color: Color) = default.copy(
        color = color,
        fontSize = FontSize.xs.sizeSp,
        fontWeight = FontWeight.SemiBold
    )

    fun extraSmallNormalWeightText(color: Color) = default.copy(
        color = color,
        fontSize = FontSize.xs.sizeSp,
        fontWeight = FontWeight.Medium
    )

    /**
     * The sale countdown: its label, the big numbers and their unit names, and the feed's compact
     * form of the same.
     */
    val timerLabel = default.copy(color = Color.White, fontSize = FontSize.s.sizeSp, fontWeight = FontWeight.SemiBold)
    /**
     * The compact feed forms step each size down: the value goes from l to s and the label from s
     * to xs, while the unit stays at xxs.
     */
    val timeValue = default.copy(color = Color.White, fontSize = FontSize.l.sizeSp, fontWeight = FontWeight.Bold)
    val timeUnitLabel = default.copy(color = AppColors2.White50, fontSize = FontSize.xxs.sizeSp, fontWeight = FontWeight.Medium)
    val feedTimerLabel = default.copy(color = Color.White, fontSize = FontSize.xs.sizeSp, fontWeight = FontWeight.SemiBold)
    val shortTimeValue = default.copy(color = Color.White, fontSize = FontSize.s.sizeSp, fontWeight = FontWeight.Bold)
    val shortTimeUnit = default.copy(color = AppColors2.White50, fontSize = FontSize.xxs.sizeSp, fontWeight = FontWeight.Medium)

    /** Text on light backgrounds: body and its colour variants, captions and values. */
    val body = default.copy(color = AppColors.colorDeepGreen, fontSize = FontSize.s.sizeSp, fontWeight = FontWeight.SemiBold)
    /**
     * This keeps body's s size and SemiBold weight and replaces only the colour.
     */
    fun bodyWithColor(color: Color) = body.copy(color = color)
    /**
     * Caption is the only style here with Normal weight.
     */
    val caption = default.copy(color = AppColors.colorGrey, fontSize = FontSize.xs.sizeSp, fontWeight = FontWeight.Normal)
    /**
     * This inherits body's deep green colour and s size and only raises the weight, so it has to
     * be declared after body.
     */
    val Value = body.copy(fontWeight = FontWeight.Bold)
}
