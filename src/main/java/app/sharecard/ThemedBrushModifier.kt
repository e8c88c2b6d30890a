/*
 * Adds padding to the start, end and bottom edges. The padding comes from insets that combine the
 * current provider's primary and secondary sides.
 */
package app.sharecard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.insets.PaymentSheetContainer as ProvidePaymentSheetInsetProvider
import app.util.combineSpecs
import app.insets.rememberInsetsPadding as insetsPaddingModifier

fun Modifier.themedBrush(): Modifier = composed {
    val primarySide = ProvidePaymentSheetInsetProvider.current.primarySide()
    val secondarySide = ProvidePaymentSheetInsetProvider.current.secondarySide()
    // Remembered, so the combined spec is rebuilt only when either side changes.
    val dynamicBrushSpec =
        remember(
            primarySide,
            secondarySide,
        ) {
            combineSpecs(primarySide, secondarySide)
        }
    // The top edge is left unpadded.
    padding(
        insetsPaddingModifier(
            insets = dynamicBrushSpec,
            applyStart = true,
            applyTop = false,
            applyEnd = true,
            applyBottom = true,
        ),
    )
}
