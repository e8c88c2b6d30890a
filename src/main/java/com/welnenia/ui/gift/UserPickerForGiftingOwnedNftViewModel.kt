/*
 * Holds at most one picked recipient for gifting an owned NFT and shapes it for the shared users
 * picker. A click toggles selectedUserUUID. pickedUsers follows that value and, while a user is
 * picked, the store's state as well. giftNft reads the same value and launches the gift.
 */
package com.welnenia.ui.gift

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import app.api.SearchApi

import livedata.StateFlowAdapter

import app.state2.NftId
import app.state2.WelneniaStore

import app.ui.gift.GiftNftThunk
import app.ui.gift.giveNft

import app.ui.usersPicker.CommonUsersPickerViewModel
import app.ui.usersPicker.PickedUserUiModel
import app.ui.usersPicker.PickedUsersSource
import kotlinx.coroutines.launch

class UserPickerForGiftingOwnedNftViewModel(
    val store: WelneniaStore,
    searchApi: SearchApi,
    val giftNftThunk: GiftNftThunk
) : CommonUsersPickerViewModel(store, searchApi),
    PickedUsersSource {

    val mutableSelectingUser = MutableLiveData(false)

    val selectedUserUUID = MutableLiveData<String?>(null)

    fun onUserClicked(userUUID: String) = toggleUser(userUUID)

    /** Gives [nftId] to the picked user. */
    fun giftNft(nftId: NftId) {
        // If no user is picked, giftNft returns without starting anything.
        val userUUID = selectedUserUUID.value ?: return
        viewModelScope.launch { giveNft(userUUID, nftId) }
    }

    override fun toggleUser(userUUID: String) {
        val currentUserUUID = selectedUserUUID.value
        // A single pick is kept. With "a" picked, clicking "a" clears the pick to null, and
        // clicking "b" replaces it with "b".
        selectedUserUUID.value = if (currentUserUUID == userUUID) null else userUUID
    }

    override fun pickedUsers(): LiveData<List<PickedUserUiModel>> {
        return selectedUserUUID.switchMap { uuid ->
            if (uuid == null) {
                // With no pick, the picker shows an empty list.
                MutableLiveData<List<PickedUserUiModel>>(emptyList())
            } else {
                // Every store state emission produces a fresh one-item list. The nano value is
                // null when the store holds no profile for that uuid.
                StateFlowAdapter.toLiveData(store).map { state ->
                    val profilePublic = state.appData.profiles[uuid]
                    listOf(
                        PickedUserUiModel(
                            uuid,
                            profilePublic?.nano
                        )
                    )
                }
            }
        }
    }
}
