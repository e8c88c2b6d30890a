/*
 * Wraps one profile API call in a LiveData that emits the unread count.
 */
package app.inbox

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.api.NetworkResponse
import app.api.ProfileApi
import app.state2.WelneniaStore

/**
 * Holds the store and profile API; reads the signed-in user's unread count from u/me/num-unread.
 */
class FollowRequestsThunk(val store: WelneniaStore, val profileApi: ProfileApi) {

    /**
     * Fetched once, while observed; a failed call leaves the count unset.
     */
    val unreadCountLiveData: LiveData<Int> = liveData {
        // The liveData block starts when the LiveData first gets an active observer and, once
        // finished, does not run again.
        val response = profileApi.getUnreadCount()
        if (response is NetworkResponse.NetworkSuccess) emit(response.body.numUnread)
    }
}
