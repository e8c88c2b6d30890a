/*
 * Submits a flag for the given input and reports the outcome: run builds a call flow with
 * createCallState around FlagThunkRunner, passing the view model's walletLoader as its
 * dependencies, and suspends while collecting it. Each emitted Resource goes to handleCallResult,
 * and a Fetched result also shows a long "Thanks!" toast.
 */
package app.state2

import android.widget.Toast
import app.ui.common.Resource
import app.ui.common.createCallState
import com.welnenia.model.AppStateViewModel
import kotlinx.coroutines.flow.FlowCollector
import util.handleCallResult

class FlagInputJob(
    private val viewModel: AppStateViewModel,
    private val input: FlagInput,
) {
    suspend fun run() {
        val collector = object : FlowCollector<Resource<Unit>> {
            override suspend fun emit(value: Resource<Unit>) {
                handleCallResult(value, viewModel.application)
                if (value is Resource.Fetched) {
                    Toast.makeText(viewModel.application, "Thanks!", Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
        val deps = viewModel.walletLoader
        val flow = createCallState(
            call = { app.state2.FlagThunkRunner(flag = input, deps = deps).run() },
            sideEffect = { }
        )
        flow.collect(collector)
    }
}
