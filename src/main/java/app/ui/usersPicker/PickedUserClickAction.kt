/*
 * Wraps a picked user into a no-argument click callback that reports its profileUUID.
 */
package app.ui.usersPicker

class PickedUserClickAction(
    private val onClick: (profileId: String) -> Unit,
    private val pickedUser: PickedUserUiModel,
) : Function0<Unit> {
    override fun invoke() {
        onClick(pickedUser.profileUUID)
    }

}
