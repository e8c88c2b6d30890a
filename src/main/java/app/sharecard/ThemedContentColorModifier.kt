/*
 * Adds only top padding, taken from the content insets of the current inset provider, and leaves
 * the start, end and bottom edges unpadded.
 */
package app.sharecard

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import app.insets.PaymentSheetContainer as ProvidePaymentSheetInsetProvider
import app.insets.rememberInsetsPadding as insetsPaddingModifier

fun Modifier.themedContentColor(): Modifier = composed {
    // Read on each composition, with nothing remembered, unlike themedBrush, which caches its
    // combined spec.
    val insetsProvider = ProvidePaymentSheetInsetProvider.current
    padding(
        insetsPaddingModifier(
            insets = insetsProvider.contentInsets(),
            applyStart = false,
            applyTop = true,
            applyEnd = false,
            applyBottom = false,
        ),
    )
}
