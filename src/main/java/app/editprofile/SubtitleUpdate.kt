/*
 * Returns a copy of the edit-profile state with only the subtitle replaced.
 */
package app.editprofile

class SubtitleUpdate(val value: String) : (EditProfileUiModel) -> EditProfileUiModel {
    override fun invoke(state: EditProfileUiModel): EditProfileUiModel {
        return state.copy(subtitle = value)
    }
}
