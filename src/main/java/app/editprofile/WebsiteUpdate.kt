/*
 * Returns a copy of the edit-profile state with only the website replaced.
 */
package app.editprofile

class WebsiteUpdate(val value: String) : (EditProfileUiModel) -> EditProfileUiModel {
    override fun invoke(state: EditProfileUiModel): EditProfileUiModel {
        return state.copy(website = value)
    }

}
