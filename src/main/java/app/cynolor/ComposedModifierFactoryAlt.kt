/*
 * Yields the same insets padding as ComposedModifierFactory, with the same group key and the same
 * arguments, so both objects give identical padding for the same composer state.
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
object ComposedModifierFactoryAlt : Function3<Modifier, Composer, Int, Modifier> {
    override operator fun invoke(
        modifier: Modifier,
        composer: Composer,
        changed: Int,
    ): Modifier {
        composer.startReplaceableGroup(-1764407723)
        // The changed argument is never read, so the padding depends only on the consumed insets
        // provider.
        val target = modifier.insetsPadding(rememberInsetsPadding(composer.consume<WindowInsetsProvider>(PaymentSheetContainer.localInsetsProvider).insets, false, true, false, false, composer, 506))
        composer.endReplaceableGroup()
        return target
    }
}
