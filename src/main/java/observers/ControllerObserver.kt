/*
 * Observer of the pending report action that launches a FlagInputJob for it in the view model's
 * scope.
 */
package observers

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.state2.FlagInputJob
import app.state2.ReportAction
import com.welnenia.model.AppStateViewModel
import kotlinx.coroutines.launch

/**
 * Sends a report once it is pending in the store.
 */
class ControllerObserver(private val model: AppStateViewModel, private val kind: Int) : Observer<ReportAction?> {
    override fun onChanged(value: ReportAction?) {
        // A null value means no report is pending, so nothing is launched.
        val flag = value ?: return
        // Runs in viewModelScope, so the job is cancelled when the view model is cleared.
        model.viewModelScope.launch { FlagInputJob(model, flag).run() }
    }
}
