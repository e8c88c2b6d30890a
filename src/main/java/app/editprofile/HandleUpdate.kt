/*
 * Returns a copy of the edit-profile state with only the handle replaced.
 */
package app.editprofile

class HandleUpdate(val value: String) : (EditProfileUiModel) -> EditProfileUiModel{
    override fun invoke(state: EditProfileUiModel): EditProfileUiModel {
        return state.copy(handle = value)
    }
}
