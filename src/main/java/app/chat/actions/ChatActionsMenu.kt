/*
 * Draws a modal sheet of chat actions over the caller's content. Each button hands its command to
 * a HandlesChatActions call and then asks the caller to dismiss. The handler's busy LiveData is
 * observed here and passed to MiviZaView, which wraps the caller's content. Whether the sheet is
 * open comes only from the visible flag, so closing it depends on the caller reacting to
 * onDismissRequested.
 */
package app.chat.actions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import com.google.accompanist.insets.navigationBarsHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import app.miviza.MiviZaView
import app.chat.ChatAction
import app.pager.ModalSheetHost
import app.state2.ActionButton
import app.state2.ConfirmActionStyle

object ChatActionsMenu {
    @Composable
    fun show(
        handlesChatActions: HandlesChatActions,
        visible: Boolean,
        menuItems: List<ChatAction>,
        onDismissRequested: () -> Unit,
        content: @Composable () -> Unit
    ) {

        // Reads false until the handler's LiveData first emits, and recomposes on each change
        // after that.
        val busy by handlesChatActions.busy.observeAsState(false)

        ModalSheetHost.showModalSheet(
            isOpen = visible,
            onDrawerVisibilityChanged = { newState ->
                // Sheet states by declaration order
                when (newState.ordinal) {
                    // Ordinal 0 dismisses and returns true, ordinal 2 dismisses but returns false,
                    // and ordinal 1 returns false without dismissing. What the returned boolean
                    // does is decided by ModalSheetHost.
                    0 -> {
                        onDismissRequested()
                        true
                    }
                    1 -> false
                    2 -> {
                        onDismissRequested()
                        false
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            },
            sheetContent = {
                for (item in menuItems) {
                    // Only Remove and BlockAndRemove get buttons, in menuItems order; any other
                    // ChatAction is skipped without a button.
                    when (item) {
                        is ChatAction.Remove -> {
                            // The click starts the removal and dismisses at once, without waiting
                            // for the network call to finish.
                            ActionButton(
                                ConfirmActionStyle.Destructive,
                                onClick = {
                                    handlesChatActions.remove(item.deleteChatMessageCommand)
                                    onDismissRequested()
                                },
                                text = "Remove"
                            )
                        }

                        is ChatAction.BlockAndRemove -> {
                            // The handler blocks first and deletes the message only after the
                            // block call reports Fetched, so a failed block leaves the message in
                            // place.
                            ActionButton(
                                ConfirmActionStyle.Destructive,
                                onClick = {
                                    handlesChatActions.blockAndRemove(
                                        item.deleteChatMessageCommand,
                                        item.blockChatPeerCommand
                                    )
                                    onDismissRequested()
                                },
                                text = "Block and remove"
                            )
                        }

                        else -> {}
                    }
                }

                ActionButton(
                    ConfirmActionStyle.Cancel,
                    onClick = {
                        onDismissRequested()
                    },
                    text = "Cancel"
                )
                Box(Modifier.fillMaxWidth().navigationBarsHeight())
            },
            content = {
                MiviZaView(
                    busy,
                    ChatActionsDefaults.cachedContent
                ) {
                    content()
                }
            }
        )
    }
}
