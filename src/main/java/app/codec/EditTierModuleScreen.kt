package app.codec

import androidx.fragment.app.m_2

import app.crop.editor.CommonEditModule

import com.welnenia.ui.mysteryBox.editTierModule.EditTierModuleViewModel

object EditTierModuleScreen {
    @JvmStatic
    fun EditTierModuleContent(model: EditTierModuleViewModel?, composer: f1.g, changed: Int, defaults: Int) {
        var viewModel = model
        val current = composer.s(295838679)
        val useDefaultViewModel = defaults and 1
        // The body is skipped only when the default view model is requested, the masked change
        // bits equal 2, and current.v() holds.
        if ((defaults.inv() and 1) == 0 &&
            (((if (useDefaultViewModel != 0) changed or 2 else changed) and 0xb) xor 2) == 0 &&
            current.v()
        ) {
            current.C()
        } else {
            current.r()
            if ((changed and 1) != 0 && !current.F()) {
                current.C()
            } else if (useDefaultViewModel != 0) {
                current.e(-550968255)
                // Fails with the message below rather than continuing without an owner.
                val owner = checkNotNull(r4.a_2.a_5.a(current)) {
                    "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                }
                viewModel = m_2.b(owner, current, 564614654, EditTierModuleViewModel::class.java, owner, current) as EditTierModuleViewModel
            }
            current.N()
            CommonEditModule(viewModel, current, 8)
        }
        val scope = current.z()
        if (scope != null) {
            val capturedViewModel = viewModel
            // Re-invokes this function with the same arguments when the scope restarts
            scope.a { nextComposer: f1.g, _: Int ->
                EditTierModuleContent(capturedViewModel, nextComposer, changed or 1, defaults)
            }
        }
    }
}
