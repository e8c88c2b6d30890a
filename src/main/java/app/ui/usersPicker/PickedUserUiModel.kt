/*
 * Pairs a picked user's ID with profile data, which is null until fetched.
 */
package app.ui.usersPicker

import app.state2.UiProfileNano

data class PickedUserUiModel(
    val profileUUID: String,
    val data: UiProfileNano?,
)
