/*
 * Turns the profiles in a user search response into user UI models, merging each one with the
 * store's copy under the same UUID.
 */
package app.ui.usersPicker

import app.explore.ui.UserUiModel
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.mergeProfile
import app.ui.common.toUserUiModel
import com.welnenia.apiClient.models.ProfileMini

internal object ProfilesToUsersMapper: (List<ProfileMini>, WelneniaStore) -> List<UserUiModel> {
    override fun invoke(
        apiResponse: List<ProfileMini>,
        store: WelneniaStore
    ): List<UserUiModel> {
        val storeProfiles =
            (store.getState() as AppState).appData.profiles
        // When the store has no entry for a UUID, mergeProfile receives null; any profile whose
        // merged result toUserUiModel maps to null is dropped.
        val users = apiResponse.mapNotNull { profile ->
            toUserUiModel(mergeProfile(storeProfiles[profile.uuid], profile))
        }
        return users
    }
}
