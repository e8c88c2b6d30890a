/*
 * Backs the user picker for a gift draft by reading the gift receivers from the store and toggling
 * users in or out of them through a reducer. Each toggle comes back to the UI only when the store
 * emits its next state, through both LiveData views of that same list.
 */
package com.welnenia.ui.usersPickerForGift

import androidx.lifecycle.map
import androidx.lifecycle.LiveData
import app.api.SearchApi
import app.gift.ToggleUserReducer
import livedata.asLiveData
import app.state2.WelneniaStore
import app.ui.usersPicker.CommonUsersPickerViewModel
import app.ui.usersPicker.PickedUserUiModel
import app.ui.usersPicker.PickedUsersSource

class UsersPickerForGiftViewModel constructor(
    appStateStore: WelneniaStore,
    searchApi: SearchApi,
) : CommonUsersPickerViewModel(appStateStore, searchApi), PickedUsersSource {


    override fun pickedUsers(): LiveData<List<PickedUserUiModel>> {
        return appStateStore.asLiveData().map { appState ->
            appState.draftsState.giftSettings.receivers.map { userUUID ->

                val profile = appState.appData.profiles[userUUID]

                PickedUserUiModel(
                    userUUID,
                    profile?.nano
                )
            }
        }
    }

    val userIds = appStateStore.asLiveData().map { appState ->
        appState.draftsState.giftSettings.receivers.toList()
    }

    override fun toggleUser(userUUID: String) {
        appStateStore.dispatch(ToggleUserReducer(userUUID))
    }

}
