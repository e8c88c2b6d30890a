/*
 * Draws the list header by calling storeTitle.render() on the view model, inside the item scope it
 * receives.
 */
package app.pridaNo.ui

import com.welnenia.ui.pridaNo.PridaNoViewModel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class PridaNoHeader(
    private val viewModel: PridaNoViewModel,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        with(itemScope) {
            with(viewModel) {
                storeTitle.render()
            }
        }
    }
}
