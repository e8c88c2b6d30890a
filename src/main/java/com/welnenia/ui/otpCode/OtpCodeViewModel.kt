/*
 * Drives six-slot code entry: digits collect in otp, and submitCode joins them and starts a verify
 * call. A finalize call runs again whenever the store's optVerified flag changes or retryFinalize
 * is called. Each call's Resource stream is turned into a RequestState for the UI, and a finalize
 * error shows as Idle while optVerified is not true.
 */
package com.welnenia.ui.otpCode

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.state2.WelneniaStore
import app.ui.common.Resource
import app.ui.common.createCallState
import common.RequestState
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

    val otp: MutableLiveData<List<String>> = MutableLiveData(emptyOtp)
    val completeCode = MutableLiveData<String>()
    /**
     * switchMap replaces the previous verify call with each new code, so only the latest
     * submission's result is observed.
     */
    val verificationResult = completeCode.switchMap { code ->
        createCallState(
            { VerifyOtpRunContinuation(repository, code).run() },
            VerifyOtpDispatchAction(repository),
        ).asLiveData()
    }
    val verifyState = verificationResult.map(::toRequestState)
    /**
     * distinctUntilChanged stops ordinary store emissions from restarting the finalize call below;
     * only a change of the flag itself does.
     */
    val isBusy = StateFlowAdapter.asLiveData(store).map { it.tfaPendingState?.optVerified }.distinctUntilChanged()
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

    /** Without 2FA the profile loads at once and finishes the login; a refusal before the code is verified asks for the code. */
    val finalizeState = resendResult.map { result ->
        if (result is Resource.Error && isBusy.value != true) RequestState.Idle else toRequestState(result)
    }

    fun retryFinalize() {
        // Each call sets a new object, which the mediator forwards and switchMap turns into a
        // fresh finalize call.
        refreshTrigger.value = Any()
    }

    /**
     * Ignored while a verification is loading; for otp ["1","2","3","4","5",""] the joined code is
     * "12345", shorter than 6, so nothing is sent.
     */
    fun submitCode() {
        if (verificationResult.value is Resource.Loading) return
        val code = otp.value?.joinToString("") ?: return
        if (code.length == 6) completeCode.value = code
    }

    companion object {
        /**
         * Six slots, matching the length submitCode requires before it sends a code.
         */
        val emptyOtp = listOf("", "", "", "", "", "")

        /** Empty is the in-progress marker of a call, so it shows as loading. */
        private fun toRequestState(resource: Resource<Unit>): RequestState<Unit> = when (resource) {
            is Resource.Fetched -> RequestState.Success(resource.data)
            is Resource.Error -> RequestState.Error(resource.message)
            Resource.Loading, Resource.Empty -> RequestState.Loading
        }
    }
}
