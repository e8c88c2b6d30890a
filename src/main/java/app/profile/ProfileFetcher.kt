/*
 * Emits a profile result from the store's cached profiles or from the profile API. A request looks
 * up the cache by uuid (Left) or by handle (Right), and a cached profile is emitted at once unless
 * forceFetch is set or the cache cannot serve it. Otherwise createCallState wraps the API call,
 * and its side effect dispatches the response into the store before mapping it to FetchedUser.
 */
package app.profile

import app.api.ProfileApi
import app.feed3.SupplementsAction
import app.state2.ActionSequence
import app.state2.AppState
import app.state2.WelneniaStore as AppStore
import app.ui.common.Resource
import app.ui.common.createCallState
import arrow.core.Either
import com.welnenia.apiClient.models.ProfilePublic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class ProfileFetcher(
    private val store: AppStore,
    private val api: ProfileApi
) {
    data class Request(val idOrHandle: Either<String, String>, val forceFetch: Boolean)
    fun fetchProfile(q: Request): Flow<Resource<FetchedUser>> {

        // Show cached profile if exists
        val cachedProfiles = (store.state as AppState).appData.profiles
        /**
         * Left reads the map by key; Right scans every cached profile and takes the first with a
         * matching handle, or null when none matches.
         */
        val cachedProfile = when (val it = q.idOrHandle) {
            is Either.Right ->
                Either.Right(
                    cachedProfiles.values.find { c -> c.nano.handle == it.value }
                )
            is Either.Left ->
                Either.Left(
                    cachedProfiles[it.value]
                )
        }

        val cachedProfileValue = when (cachedProfile) {
            is Either.Right -> cachedProfile.value
            is Either.Left -> cachedProfile.value
        }

        /**
         * A cached profile that is not fully fetched or has no handle falls through to the
         * network.
         */
        if (!q.forceFetch &&
            cachedProfileValue?.isFullyFetched == true &&
            cachedProfileValue.nano.handle != null
        ) {
            // Absent NFT visibility flags count as false.
            return flowOf(
                Resource.Fetched(FetchedUser(
                    cachedProfileValue.nano.uuid,
                    cachedProfileValue.nano.handle,
                    cachedProfileValue.hasPublicCollectedNfts == true,
                    cachedProfileValue.hasPublicCreatedNfts == true,
                    cachedProfileValue.coverAssets))
            )
        } else {
            // SupplementsAction is dropped when the response has no supplements; ProfileReducer
            // runs with showAll and isSelf false, so the navigation path and the logged user's
            // recent posts are left alone.
            return createCallState(
                call = {
                    when (val it = q.idOrHandle) {
                        is Either.Right -> api.getProfile(it.value)
                        is Either.Left -> api.getProfile(it.value)
                    }
                },
                sideEffect = {
                    store.dispatch(ActionSequence(listOfNotNull(
                        it.supplements?.let { s -> SupplementsAction(s) },
                        ProfileReducer(ProfilePublic.withRecentPosts(it.profile, it.recentPosts), false, false)
                    )))

                    FetchedUser(
                        it.profile.uuid,
                        it.profile.handle,
                        it.profile.hasPublicCollectedNfts,
                        it.profile.hasPublicCreatedNfts,
                        it.profile.coverAssets
                    )
                })
        }

    }
}
