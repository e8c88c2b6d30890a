package com.welnenia.ui.otpCode

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.state2.WelneniaStore
import app.ui.common.Resource
import app.ui.common.createCallState
import androidx.lifecycle.asLiveData
import app.otp.FinalizeOtpThunk
import otp.FinalizeOtpRunContinuation
import otp.ProfileLoadedHandler
import app.otp.VerifyOtpThunk
import otp.VerifyOtpDispatchAction
import otp.VerifyOtpRunContinuation
import livedata.StateFlowAdapter

class OtpCodeViewModel(
    store: WelneniaStore,
    val repository: VerifyOtpThunk,
    val sessionRepository: FinalizeOtpThunk,
) : ViewModel() {

    val digits: MutableLiveData<List<String>> = MutableLiveData(emptyCode)
    val completeCode = MutableLiveData<String>()
    /**
     * Each new code written to completeCode starts a fresh verify call, and switchMap stops
     * observing the previous call's LiveData.
     */
    val verificationResult = completeCode.switchMap { code ->
        createCallState(
            { VerifyOtpRunContinuation(repository, code).run() },
            VerifyOtpDispatchAction(repository),
        ).asLiveData()
    }
    val isBusy = StateFlowAdapter.asLiveData(store).map { it.tfaPendingState?.optVerified }
    val refreshTrigger = MutableLiveData<Any>()

    // Re-runs the finalize call whenever a refresh is requested or the verification flag changes.
    val resendResult = MediatorLiveData<Any>().apply {
        addSource(refreshTrigger) { value = it }
        addSource(isBusy) { value = it }
    }.switchMap {
        createCallState(
            { FinalizeOtpRunContinuation(sessionRepository).run() },
            ProfileLoadedHandler(sessionRepository),
        ).asLiveData()
    }

    fun submitCode() {
        // A submit is ignored while a verification is still loading, so the same code is not sent
        // twice at once.
        if (verificationResult.value is Resource.Loading) return
        val code = digits.value?.joinToString("") ?: return
        // Only a full six-character code is submitted. Five filled cells join to length 5, and the
        // initial six empty strings join to length 0, so neither triggers verification.
        if (code.length == 6) completeCode.value = code
    }

    companion object {
        private val emptyCode = listOf("", "", "", "", "", "")
    }
}
