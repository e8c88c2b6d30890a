package app.resell.ui

import app.domain.Currency

/**
 * currency is non-nullable, so every model carries one. Only assetUrl may be null.
 */
data class ResellUiModel(
    val assetUrl: String?,
    val dominantColor: w1.s_2,
    val currency: Currency
)
