/*
 * Turns each pending post deeplink into a fetch-and-open that runs in the view model's coroutine
 * scope.
 */
package app.state2

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.deeplink.PostDeeplinkArgs
import com.welnenia.model.AppStateViewModel
import kotlinx.coroutines.launch

/**
 * Fetches and opens the post of a pending post deeplink.
 */
class DraftHandleObserver(private val model: AppStateViewModel, private val kind: Int) : Observer<PostDeeplinkArgs?> {
    override fun onChanged(value: PostDeeplinkArgs?) {
        // Null emissions, such as a cleared deeplink, start nothing.
        val args = value ?: return
        // The work runs in viewModelScope, so it is cancelled when the view model is cleared.
        model.viewModelScope.launch { model.postDeeplinkCoroutine(args) }
    }
}
