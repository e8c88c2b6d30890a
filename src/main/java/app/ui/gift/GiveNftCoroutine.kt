/*
 * Gifts an NFT to a profile by collecting what giftNftThunk.run returns and reacting to each
 * Resource it emits.
 */
package app.ui.gift

import app.ui.gift.GiftNftThunk
import app.ui.common.Resource
import app.ui.common.ShowToastAction
import app.profile.EnrollSheetReducer
import app.state2.ActionSequence
import app.state2.NftId
import com.welnenia.ui.gift.UserPickerForGiftingOwnedNftViewModel

suspend fun UserPickerForGiftingOwnedNftViewModel.giveNft(profileUuid : String, nftId : NftId) {


    val giftNftThunk = this.giftNftThunk

    // Every emission sets mutableSelectingUser to whether it is Resource.Empty.
    giftNftThunk.run(GiftNftThunk.Command(profileUuid, nftId)).collect { resource ->

        this.mutableSelectingUser.setValue(resource is Resource.Empty)

        // An error is shown as a toast carrying the resource message.
        if (resource is Resource.Error) {
            this.store.dispatch(ShowToastAction(resource.message))
        }

        // On success, one ActionSequence is dispatched: EnrollSheetReducer, then a "Sent!" toast
        // with style 1.
        if (resource is Resource.Fetched) {
            this.store.dispatch(
                ActionSequence(
                    listOf(
                        EnrollSheetReducer,
                        ShowToastAction("Sent!", style = 1)
                    )
                )
            )

        }
    }


}
