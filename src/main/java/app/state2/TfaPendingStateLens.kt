package app.state2

import arrow.core.toOption
import arrow.optics.Optional
import otp.TfaPendingState

/** The pending 2FA state: set always stores it, modify leaves a state without one as it is. */
val appStateTfaPendingStateLens: Optional<AppState, TfaPendingState> =
    Optional(getOption = { it.tfaPendingState.toOption() }, set = { state, pending -> state.copy(tfaPendingState = pending) })
