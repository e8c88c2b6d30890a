package com.welnenia.ui.emailLogin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.SessionApi
import app.navigation.routes.Route
import otp.SetTfaTokenAction
import app.state2.ActionSequence
import app.state2.WelneniaStore
import app.state2.NavigateTo

class EmailLoginViewModel(
    private val api: SessionApi,
    private val store: WelneniaStore,
) : ViewModel() {

    /**
     * Each input is the same object as its read-only LiveData, so writes to it reach observers
     * directly.
     */
    val emailInput = MutableLiveData<String>()
    val email: LiveData<String> = emailInput
    val passwordInput = MutableLiveData<String>()
    val password: LiveData<String> = passwordInput
    val loadingInput = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingInput
    val error = MutableLiveData<String>()

    companion object {
        // JvmStatic lets Java callers invoke this as a plain static method.
        @JvmStatic
        fun login(
            model: EmailLoginViewModel,
            token: String
        ) {
            // The sequence sets the tfa token first, then navigates to Favorites.
            model.store.dispatch(
                ActionSequence(
                    listOf(
                        SetTfaTokenAction(token),
                        NavigateTo(Route.Favorites),
                    ),
                ),
            )
        }
    }
}
