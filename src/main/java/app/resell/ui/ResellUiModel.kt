/*
 * Holds an optional asset URL, its dominant colour and the currency.
 */
package app.resell.ui

import androidx.compose.ui.graphics.Color
import app.domain.Currency2 as Currency

data class ResellUiModel(
    val assetUrl: String?,
    val dominantColor: Color,
    val currency: Currency
)
