/*
 * When invoked, asks the view model to gift the NFT that the drawer screen names.
 */
package app.ui.gift

import com.welnenia.ui.gift.UserPickerForGiftingOwnedNftViewModel

import app.state2.Screen

class NftGiftSendAction(
    val model: UserPickerForGiftingOwnedNftViewModel,
    val drawerType: Screen.UserPickerForGiftingOwnedNft
): () -> Unit {
    override fun invoke() {
        model.giftNft(drawerType.nftId)
    }
}
