/*
 * Runs chat actions in the owning view model's scope, turning each API call into a stream of
 * Resource states through createCallState. Every emission sets busy to whether that state is
 * Loading, and each Error becomes a toast action dispatched to the store. Block-and-remove chains
 * two calls: the delete starts only once the block call reports Fetched.
 */
package app.chat.actions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.BlockChatPeerCommand
import app.chat.DeleteChatMessageCommand
import app.state2.WelneniaStore
import app.ui.common.Resource
import app.ui.common.ShowToastAction
import app.ui.common.createCallState
import kotlinx.coroutines.launch

class HandlesChatActionsImpl(
    private val store: WelneniaStore,
    private val api: ChatMessageApiHolder,
    private val chatApi: ChatApiHolder
) : HandlesChatActions {

    /**
     * Must be assigned before either action runs, or the lateinit access throws.
     */
    lateinit var viewModel: ViewModel
    private val busyState = MutableLiveData<Boolean>()
    override val busy: LiveData<Boolean> = busyState

    override fun blockAndRemove(
        deleteCommand: DeleteChatMessageCommand,
        blockChatPeerCommand: BlockChatPeerCommand
    ) {
        viewModel.viewModelScope.launch {
            createCallState(
                { BlockChatPeerRunner(chatApi, blockChatPeerCommand).run() },
                ChatResponseIgnorer
            ).collect {
                // Set on every emission, so busy turns false on Error or Fetched. If both actions
                // run at once, the last emission from either one sets the value.
                busyState.value = it is Resource.Loading
                if (it is Resource.Error) {
                    store.dispatch(ShowToastAction(it.message, 2))
                }

                if (it is Resource.Fetched) {
                    remove(deleteCommand)
                }
            }
        }
    }

    override fun remove(input: DeleteChatMessageCommand) {
        viewModel.viewModelScope.launch {
            createCallState(
                { DeleteChatMessageRunner(api, input).run() },
                ChatMessageResponseIgnorer
            ).collect {
                busyState.value = it is Resource.Loading
                if (it is Resource.Error) {
                    store.dispatch(ShowToastAction(it.message, 2))
                }
            }
        }
    }
}
