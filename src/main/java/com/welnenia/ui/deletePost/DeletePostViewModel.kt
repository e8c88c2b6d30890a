package com.welnenia.ui.deletePost

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.common.Resource
import app.deletepost.DeletePostThunk

class DeletePostViewModel(
    private val deleter: DeletePostThunk,
) : ViewModel() {

    /**
     * The state starts as Loading before any delete has run.
     */
    val deleteStateData = MutableLiveData<Resource<Unit>>(Resource.Loading)
    val deleteState = deleteStateData

}
