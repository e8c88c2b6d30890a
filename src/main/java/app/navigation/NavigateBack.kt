package app.navigation

import app.state2.Action
import app.state2.ClearSelectionAction

/** Going back is undoing the innermost step of the store's navigation. */
val NavigateBack: Action
    get() = ClearSelectionAction
