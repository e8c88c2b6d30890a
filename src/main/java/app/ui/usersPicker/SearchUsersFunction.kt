/*
 * Runs a local user search: it selects stored profiles whose handle equals the query, ignoring
 * case, orders them with ByTimestampComparator, and converts them to user UI models.
 */
package app.ui.usersPicker

import app.explore.ui.UserUiModel
import app.state2.AppState
import app.state2.WelneniaStore
import app.ui.common.ByTimestampComparator
import app.ui.common.toUserUiModel

internal object SearchUsersFunction: (String, WelneniaStore) -> List<UserUiModel> {
    override fun invoke(q: String, store: WelneniaStore): List<UserUiModel> {
        val storeProfiles =
            (store.getState() as AppState).appData.profiles.values
        val filteredProfiles = storeProfiles.filter(UserSearchFilter(q))
        val sortedProfiles = filteredProfiles.sortedWith(ByTimestampComparator())
        // Profiles that toUserUiModel maps to null are left out of the result.
        val users = sortedProfiles.mapNotNull(::toUserUiModel)
        return users
    }
}
