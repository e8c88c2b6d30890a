/*
 * Wraps the profiles returned by a user search in a ProfileMiniReducer action, which the search
 * flow dispatches to the store.
 */
package app.ui.usersPicker

import com.welnenia.apiClient.models.ProfileMini
import app.state2.Action
import app.state2.ProfileMiniReducer

internal object UsersApiResponseMapper: (List<ProfileMini>) -> Action {
    override fun invoke(apiResponse: List<ProfileMini>): Action {
        return ProfileMiniReducer(apiResponse)
    }
}
