/*
 * Backs the user picker for a schedule draft's early-access list. Both LiveData views are derived
 * from that list in the store, and toggleUser only dispatches a reducer, so a toggle shows up when
 * the store emits its next state.
 */
package com.welnenia.ui.usersPickerForSchedule

import androidx.lifecycle.map
import androidx.lifecycle.LiveData
import app.api.SearchApi
import livedata.asLiveData
import app.ui.schedule.ToggleUserUuidInList
import app.state2.WelneniaStore
import app.ui.usersPicker.CommonUsersPickerViewModel
import app.ui.usersPicker.PickedUserUiModel
import app.ui.usersPicker.PickedUsersSource

class UsersPickerForScheduleViewModel constructor(
    appStateStore: WelneniaStore,
    searchApi: SearchApi,
) : CommonUsersPickerViewModel(appStateStore, searchApi), PickedUsersSource {


    override fun pickedUsers(): LiveData<List<PickedUserUiModel>> {
        return appStateStore.asLiveData().map { appState ->
            appState.draftsState.scheduleSettings.earlyAccess.map { userUUID ->

                val profile = appState.appData.profiles[userUUID]

                PickedUserUiModel(
                    userUUID,
                    profile?.nano
                )
            }
        }
    }

    val userIds = appStateStore.asLiveData().map { appState ->
        appState.draftsState.scheduleSettings.earlyAccess.toList()
    }

    override fun toggleUser(userUUID: String) {
        appStateStore.dispatch(ToggleUserUuidInList(userUUID))
    }

}
