/*
 * The entry composable of the module crop editor for a drafted post.
 */
package app.crop.editor

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welnenia.ui.editModule.EditModuleViewModel

/**
 * The module editor over the drafted post's module. Without a model argument, the destination's
 * EditModuleViewModel is used.
 */
@Composable
fun EditModule(model: EditModuleViewModel = viewModel()) {
    // The EditModuleViewModel is passed on as the EditorViewModel that CommonEditModule reads.
    CommonEditModule(model)
}
