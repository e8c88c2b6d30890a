/*
 * Dispatches a ShowToastAction telling the user that the named NFT is locked until purchases
 * unlock it.
 */
package app.cynolor

import app.state2.Action
import app.ui.common.ShowToastAction
import app.state2.ActionDispatcher

class LockedNftAlert(
    private val dispatcher: ActionDispatcher<Action, Action>,
    private val name: String?
) : () -> Unit {
    override fun invoke() {
        var placeholder = name
        // A null name becomes the literal NFT.
        if (placeholder == null) {
            placeholder = "NFT"
        }

        dispatcher.dispatch(ShowToastAction("$placeholder is locked. Purchase required NFTs to unlock it.", 2))
    }
}
