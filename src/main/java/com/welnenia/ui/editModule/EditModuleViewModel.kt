/*
 * Crop/editor view model for a module, tied to the store through a crop path accessor. It picks
 * the route to dispatch on dispose and supplies the lens that focuses app state on module state.
 */
package com.welnenia.ui.editModule

import android.app.Application
import app.crop.editor.EditorViewModel
import app.cropEditor.CropPathAccessor
import arrow.optics.PLens as PolyLens
import app.navigation.routes.Route
import app.state2.AppState
import app.state2.WelneniaStore as AppStore
import app.state2.Lenses
import app.state2.ModuleState
import app.state2.ScreenReducer

class EditModuleViewModel(
    application: Application,
    store: AppStore,
) : EditorViewModel(application, store, CropPathAccessor(store)) {
    val reducer get() = Lenses.chainedLens

    /**
     * The route depends on the draft's module edition state: if it or its NFT settings are null,
     * go to Logout; otherwise go to Welcome.
     */
    override fun dispose() {
        val progress = store.state.draftsState.moduleEditionState
        if (progress?.nftSettings == null) {
            store.dispatch(ScreenReducer(Route.Logout, false))
        } else {
            store.dispatch(ScreenReducer(Route.Welcome, false))
        }
    }

    /**
     * Casts the chained lens unchecked, so a lens of another shape fails only when it is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createMapper(): PolyLens<AppState, AppState, ModuleState, ModuleState> =
        reducer as PolyLens<AppState, AppState, ModuleState, ModuleState>
}
