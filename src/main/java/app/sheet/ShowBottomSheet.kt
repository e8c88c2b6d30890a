package app.sheet

import app.state2.OpenScreenAction

/** Opens the global drawer on a screen. */
typealias ShowBottomSheet = OpenScreenAction
