/*
 * Specialises the shared editor view model to edit the ModuleState reached through
 * Lenses.mappedLens, and clears that store path when disposed.
 */
package com.welnenia.ui.mysteryBox.editTierModule

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.cropEditor.CropIdentityAccessor
import app.crop.editor.EditorViewModel
import arrow.optics.PLens as Optic
import app.state2.AppState
import app.state2.WelneniaStore as AppStore
import app.state2.ClearPathAction
import app.state2.Lenses
import app.state2.ModuleState

class EditTierModuleViewModel(
    savedStateHandle: SavedStateHandle,
    application: Application,
    store: AppStore
) : EditorViewModel(application, store, CropIdentityAccessor(store)) {

    /**
     * A getter, so each read returns Lenses.mappedLens as it is at that moment; createMapper
     * returns it as the editor's lens.
     */
    val tierModule get() = Lenses.mappedLens

    override fun dispose() {
        store.dispatch(ClearPathAction.instance)
    }

    override fun createMapper(): Optic<AppState, AppState, ModuleState, ModuleState> = tierModule
}
