/*
 * Contract used by the chat actions menu: an observable busy flag, and removal with or without
 * blocking the peer.
 */
package app.chat.actions

import androidx.lifecycle.LiveData
import app.chat.BlockChatPeerCommand
import app.chat.DeleteChatMessageCommand

interface HandlesChatActions {
    val busy: LiveData<Boolean>
    fun blockAndRemove(deleteCommand: DeleteChatMessageCommand, blockChatPeerCommand: BlockChatPeerCommand)
    fun remove(deleteCommand: DeleteChatMessageCommand)
}
