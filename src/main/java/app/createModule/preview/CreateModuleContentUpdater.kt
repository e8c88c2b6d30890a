/*
 * Calling an instance composes CreateModuleScreen with the held view model; the changed value is
 * stored but not read.
 */
package app.createModule.preview

import androidx.compose.runtime.Composable
import com.welnenia.ui.createModule.CreateModuleViewModel

class CreateModuleContentUpdater(private val viewModel: CreateModuleViewModel, private val changed: Int) {
    @Composable
    operator fun invoke() {
        CreateModuleScreen(model = viewModel)
    }
}
