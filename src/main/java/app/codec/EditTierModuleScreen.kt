package app.codec

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import app.crop.editor.CommonEditModule

import com.welnenia.ui.mysteryBox.editTierModule.EditTierModuleViewModel

/**
 * The module editor over the mystery box tier being edited. Without a model argument, the
 * destination's EditTierModuleViewModel is used.
 */
@Composable
fun EditTierModuleContent(model: EditTierModuleViewModel = viewModel()) {
    CommonEditModule(model)
}
