package app.explore.ui

import app.state2.VerificationLevel

/**
 * A row of a user list: the profile id it opens, the avatar and the handle shown.
 */
data class UserUiModel(
    val uuid: String,
    val avatarUrl: String?,
    val handle: String,
    val verificationLevel: VerificationLevel?,
    val subtitle: String?,
)
