/*
 * T is the profile state type that an implementation publishes; in ProfileTimelineLoader, refresh
 * reruns both fetches and reset retries only the failed ones.
 */
package app.profile

import androidx.lifecycle.LiveData
import app.ui.common.Resource

/**
 * Exposes profile and follow state as LiveData, together with refresh and reset actions.
 */
interface ProfileViewModelDelegate<T : ProfileState?> {

    fun isFollowing(): LiveData<Boolean?>
    fun profileState(): LiveData<T>
    fun followEvents(): LiveData<Resource<FetchedUser>>

    fun refresh()
    fun reset()
}
