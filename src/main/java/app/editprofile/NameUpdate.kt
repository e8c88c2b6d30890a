/*
 * Returns a copy of the edit-profile state with only the name replaced.
 */
package app.editprofile

class NameUpdate(val value: String) : (EditProfileUiModel) -> EditProfileUiModel {
    override fun invoke(state: EditProfileUiModel): EditProfileUiModel {
        return state.copy(name = value)
    }
}
