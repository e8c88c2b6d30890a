package app.state2

import app.navigation.routes.ProfileIdentifier
import app.profile.ProfileFetcher

/**
 * Fetches the profile by id with addToState set, then may navigate there.
 */
suspend fun PushNotificationsHandler.syncMyProfileAnd(profileId: String) {
    pushRepository.fetchProfile(fetchRequest = ProfileFetcher.ProfileRequest(
        identifier = ProfileIdentifier.ById(profileId), addToState = true
    )).collect(SyncMyProfileCollector(this))
}
