/*
 * Calling an instance composes CreateModuleScreen for the view model it was built with.
 */
package app.createModule.preview

import androidx.compose.runtime.Composable
import com.welnenia.ui.createModule.CreateModuleViewModel

class CreateModuleScreenContent(
    private val viewModel: CreateModuleViewModel
) {
    @Composable
    operator fun invoke() {
        CreateModuleScreen(model = viewModel)
    }
}
