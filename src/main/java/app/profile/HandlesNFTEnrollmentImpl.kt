/*
 * Drives the NFT enrollment prompt's visibility through LiveData. show opens the prompt for
 * confirmation and hide closes it. doEnroll collects the enrollment flow in the view model's scope
 * on the main dispatcher. Each response is passed to toastOnError first, then mapped to a
 * visibility value.
 */
package app.profile

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.common.Resource
import app.ui.toast.toastOnError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HandlesNFTEnrollmentImpl(
    private val application: Application,
    private val repository: EnrollmentDependencies
) : HandlesNFTEnrollment {
    // Taps on the enroll trigger, counted by the profile view model
    var tapCount = 0

    // Must be assigned before doEnroll is called.
    lateinit var viewModel: ViewModel
    /**
     * This holds no value until show, hide or an enrollment response sets it, so observers receive
     * nothing before then.
     */
    private val mutableState = MutableLiveData<PromptVisibility>()
    override val state = mutableState

    /**
     * If viewModel has not been assigned, the lateinit access throws. Each call launches a new
     * collection of the enrollment flow.
     */
    override fun doEnroll() {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            repository
            .enrollIntoNft()
            .collect { response ->
                response.toastOnError(application)
                // Error and Empty both return the prompt to confirmation and Loading shows
                // progress. Only Fetched hides the prompt.
                mutableState.value = response.let {
                    when (it) {
                        is Resource.Error -> PromptVisibility.VisibleAskingForConfirmation
                        is Resource.Fetched -> PromptVisibility.Hidden
                        Resource.Empty -> PromptVisibility.VisibleAskingForConfirmation
                        Resource.Loading -> PromptVisibility.VisibleInProgress
                    }
                }
            }
        }

    }

    /** Opens the prompt, asking to confirm the enrollment. */
    fun show() {
        mutableState.value = PromptVisibility.VisibleAskingForConfirmation
    }

    override fun hide() {
        mutableState.value = PromptVisibility.Hidden
    }
}
