/*
 * Holds the composable used as the grid's leading item: a white divider as thick as tileSpacing.
 */
package app.createModule.preview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object CreateModuleComposables {
    val placeholderLambda: @Composable LazyItemScope.() -> Unit = {
        Divider(color = Color.White, thickness = tileSpacing)
    }
}
