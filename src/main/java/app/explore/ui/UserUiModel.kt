package app.explore.ui

import app.state2.VerificationLevel

/**
 * One user row of a search or picker list; only a profile with a handle gets one.
 */
data class UserUiModel(
    val uuid: String,
    val avatarUrl: String?,
    val handle: String,
    val verificationLevel: VerificationLevel?,
    val subtitle: String?,
)
