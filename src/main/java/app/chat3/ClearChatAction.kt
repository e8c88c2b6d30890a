/*
 * Cleanup returned to a DisposableEffect: on disposal it clears the prefetch flag and cancels any
 * listen job.
 */
package app.chat3

import com.welnenia.ui.chat.ChatViewModel
import androidx.compose.runtime.DisposableEffectResult

class ClearChatAction(
    private val viewModel: ChatViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.preFetchingDone = false
        // listenJob may be null if nothing was started.
        viewModel.listenJob?.cancel()
    }
}
