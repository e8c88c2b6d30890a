/*
 * Returns a copy of the edit-profile state with only the bio replaced.
 */
package app.editprofile

class BioUpdate(val value: String) : (EditProfileUiModel) -> EditProfileUiModel {
    override fun invoke(state: EditProfileUiModel): EditProfileUiModel {
        return state.copy(bio = value)
    }
}
