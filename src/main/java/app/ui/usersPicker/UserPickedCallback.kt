/*
 * Adapts a view model into a callback that toggles a user by UUID.
 */
package app.ui.usersPicker

class UserPickedCallback(private val viewModel: PickedUsersSource) :
    (String) -> Unit {
    override fun invoke(userUUID: String) = viewModel.toggleUser(userUUID)
}
