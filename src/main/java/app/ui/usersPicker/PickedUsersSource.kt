/*
 * Optional view-model capability: observe picked users and toggle one by ID.
 */
package app.ui.usersPicker

import androidx.lifecycle.LiveData

interface PickedUsersSource {

    fun toggleUser(uuid: String)

    fun pickedUsers(): LiveData<List<PickedUserUiModel>>
}
