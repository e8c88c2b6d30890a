/*
 * Defines wallet events: a wallet address, refresh, back, and an editions picker for a post id.
 */
package wallet

import app.state2.EntityId.PostId

sealed class WalletEvent {
    data class WalletAddress(val walletAddress: String) : WalletEvent()
    object RefreshEvent : WalletEvent()
    object BackEvent : WalletEvent()

    data class EditionsPicker(val postId: PostId) : WalletEvent()
}
