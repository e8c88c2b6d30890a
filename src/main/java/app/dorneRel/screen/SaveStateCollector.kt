/*
 * Mirrors save progress into the view model: isSaving is true only while Empty is the latest
 * state, and each Error is shown as a toast.
 */
package app.dorneRel.screen

import app.ui.common.Resource
import app.ui.common.ShowToastAction
import com.welnenia.apiClient.models.Post
import com.welnenia.ui.dorneRel.DorneRelViewModel
import kotlinx.coroutines.flow.FlowCollector

class SaveStateCollector(val model: DorneRelViewModel) : FlowCollector<Resource<Post>> {
    override suspend fun emit(value: Resource<Post>) {
        // Both Fetched and Error clear the flag, so the saving state ends either way.
        model.isSaving.value = value is Resource.Empty
        if (value is Resource.Error) {
            model.store.dispatch(ShowToastAction(value.message))
        }
    }
}
