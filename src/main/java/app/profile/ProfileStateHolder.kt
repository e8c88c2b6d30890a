package app.profile

import androidx.lifecycle.LiveData
import app.ui.common.Resource

/**
 * Exposes profile and follow state as LiveData, together with refresh and reset actions.
 */
interface ProfileStateHolder<T : ProfileState> {

    fun isFollowing(): LiveData<Boolean>
    fun profileState(): LiveData<T>
    fun followEvents(): LiveData<Resource<StateGetter>>

    fun refresh()
    fun reset()
}
