/*
 * Keeps the placeholder text for the code field of showWelteDexDialog as one shared composable
 * lambda, shown full width in the highlight style.
 */
package app.weltedex

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.common.AppTextStyles

/** Placeholder content of the code field in [showWelteDexDialog]. */
internal object WelteDexSingletons {
    val contentLambda: @Composable () -> Unit = {
        Text("XNP5478", Modifier.fillMaxWidth(), style = AppTextStyles.smallHighlight)
    }
}
