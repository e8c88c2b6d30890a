/*
 * Runs post deletion in viewModelScope, so work still running is cancelled when the ViewModel is
 * cleared, and exposes progress as a flow that starts at Loading, the state reset returns to.
 */
package com.welnenia.ui.deletePost

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.deletepost.DeletePostViewModelDeleteRun
import app.state2.DeleteCommand
import kotlinx.coroutines.launch
import app.ui.common.Resource
import app.deletepost.DeletePostThunk

class DeletePostViewModel(
    val deleter: DeletePostThunk,
) : ViewModel() {

    val deleteStateData = MutableLiveData<Resource<Unit>>(Resource.Loading)
    val deleteState = deleteStateData.asFlow()

    fun delete(command: DeleteCommand) {
        viewModelScope.launch { DeletePostViewModelDeleteRun(this@DeletePostViewModel, command)() }
    }

    fun reset() {
        deleteStateData.value = Resource.Loading
    }

}
