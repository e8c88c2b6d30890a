/*
 * Text styles for the app, each made by copying one base style (font family and deep green) and
 * changing size, weight or colour. Some names hold the very same style as another (sectionTitle is
 * title; codeLabel, codeValue and codeBody are label, subtitle and body), so editing one of those
 * definitions changes its alias too.
 */
package app.ui.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Text styles by role; body and caption also come in a given colour.
 */
object AppTypography {
    private val default = TextStyle(fontFamily = proximaNovaFamily, color = AppColors.colorDeepGreen)

    val title = default.copy(fontSize = FontSize.m.sizeSp, fontWeight = FontWeight.Bold)
    val sectionTitle = title
    val subtitle = default.copy(fontSize = FontSize.s.sizeSp, fontWeight = FontWeight.Bold)
    val body = default.copy(fontSize = FontSize.s.sizeSp)
    val handle = body.copy(fontWeight = FontWeight.Bold)
    val label = default.copy(fontSize = FontSize.xs.sizeSp)
    val labelStrong = label.copy(fontWeight = FontWeight.Bold)
    val caption = default.copy(fontSize = FontSize.xxs.sizeSp, color = AppColors.colorGrey)
    val button = default.copy(fontSize = FontSize.m.sizeSp, fontWeight = FontWeight.Bold, color = Color.White)
    val digit = default.copy(fontSize = FontSize.l.sizeSp, fontWeight = FontWeight.Bold)
    val codeLabel = label
    val codeValue = subtitle
    val codeBody = body

    /**
     * Only the colour changes; size and weight stay those of body, as caption(color) does for
     * caption.
     */
    fun body(color: Color) = body.copy(color = color)
    fun caption(color: Color) = caption.copy(color = color)
}
