package app.inbox

import com.welnenia.ui.inbox.InboxViewModel

/**
 * Stores the raw index. selectedSubTab clamps it to the tabs that exist.
 */
internal class UpdateSubTabIndexFunction(private val receiver: InboxViewModel) : Function1<Int, Unit> {
    operator override fun invoke(p1: Int) {
        receiver.voteRepository.subTabIndex.value = p1
    }
}
