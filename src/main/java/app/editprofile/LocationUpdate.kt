/*
 * Returns a copy of the edit-profile state with only the location string replaced.
 */
package app.editprofile

class LocationUpdate(val value: String) : (EditProfileUiModel) -> EditProfileUiModel {
    override fun invoke(state: EditProfileUiModel): EditProfileUiModel {
        return state.copy(location = value)
     }
}
