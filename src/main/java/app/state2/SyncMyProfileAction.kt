/*
 * Requests a profile by id through pushRepository, sending each emitted result to
 * SyncMyProfileCollector.
 */
package app.state2

import arrow.core.Either
import app.profile.ProfileFetcher

suspend fun PushNotificationsHandler.syncMyProfileAnd(profileId: String) {
    pushRepository.fetchProfile(ProfileFetcher.Request(Either.Left(profileId), true)).collect(SyncMyProfileCollector(this))
}
