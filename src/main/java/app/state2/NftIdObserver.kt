/*
 * Starts a FollowCollector run on the view model's scope for each non-null id that the observed
 * value delivers.
 */
package app.state2

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.welnenia.model.AppStateViewModel
import kotlinx.coroutines.launch

/**
 * Follows the profile that a followed handle resolved to, once its id is known.
 */
class NftIdObserver(private val model: AppStateViewModel, private val kind: Int) : Observer<String?> {
    override fun onChanged(value: String?) {
        // A null value means nothing to follow yet, so it is ignored.
        val userId = value ?: return
        // It runs on viewModelScope, so the run is cancelled when the view model is cleared.
        model.viewModelScope.launch { FollowCollector(model, userId).run() }
    }
}
