/*
 * Builds a user row model from a public profile's nano data; inside run, uuid, avatarUrl,
 * verificationLevel and subtitle still resolve on profile.nano through with.
 */
package app.ui.common

import app.explore.ui.UserUiModel
import app.state2.UiProfilePublic

/**
 * Returns null when the profile has no handle. Inside run, this is the non-null handle.
 */
fun toUserUiModel(profile: UiProfilePublic): UserUiModel? {
    return with(profile.nano) {
        handle?.run {
            UserUiModel(uuid, avatarUrl(), this, verificationLevel, subtitle)
        }
    }
}
