/*
 * Holds the store and initial-state loader and parses the "blankHackType" navigation argument
 * through VisibilityUtils.
 */
package com.welnenia.ui.navigation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.state2.WelneniaStore as AppStore
import app.state2.InitialStateLoader
import app.core.VisibilityUtils

class BlankHackViewModel(
    val store: AppStore,
    savedStateHandle: SavedStateHandle,
    val initialAppStateProvider: InitialStateLoader
) : ViewModel() {

    /**
     * The argument is required; a missing key throws on !!.
     */
    val blankHackType = VisibilityUtils.parseBlankHackType(savedStateHandle.get<String>("blankHackType")!!)
}
