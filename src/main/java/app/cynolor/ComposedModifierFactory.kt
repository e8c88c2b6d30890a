/*
 * Builds a modifier that pads by the window insets from PaymentSheetContainer's local insets
 * provider, in the shape of a function taking a Modifier, a Composer and an Int.
 */
package app.cynolor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.insets.PaymentSheetContainer
import app.insets.WindowInsetsProvider
import app.layout.insetsPadding
import app.padding.rememberInsetsPadding

@OptIn(InternalComposeApi::class)
object ComposedModifierFactory : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int,
    ): Modifier {
        // The start and end group calls must stay paired around the remembered padding so the
        // composer can keep that remembered state in place across recompositions.
        composer.startReplaceableGroup(-1764407723)
        val target = modifier.insetsPadding(rememberInsetsPadding(composer.consume<WindowInsetsProvider>(PaymentSheetContainer.localInsetsProvider).insets, false, true, false, false, composer, 506))
        composer.endReplaceableGroup()
        return target
    }
}
