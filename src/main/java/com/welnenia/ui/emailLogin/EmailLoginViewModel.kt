/*
 * Email login screen model in which the two text fields and a loading flag are LiveData fed by the
 * update methods. login sends the fields to the session API in viewModelScope. A returned token is
 * handed to the store as one action sequence that stores it and navigates on, and failures land in
 * error as a display message.
 */
package com.welnenia.ui.emailLogin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.NetworkResponse
import app.api.SessionApi
import app.ui.common.errorMessageFor
import kotlinx.coroutines.launch
import app.navigation.routes.Route
import otp.SetTfaTokenAction
import app.state2.ActionSequence
import app.state2.WelneniaStore
import app.state2.NavigateTo

class EmailLoginViewModel(
    private val api: SessionApi,
    private val store: WelneniaStore,
) : ViewModel() {

    val emailInput = MutableLiveData<String>()
    val email: LiveData<String> = emailInput
    val passwordInput = MutableLiveData<String>()
    val password: LiveData<String> = passwordInput
    val loadingInput = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingInput
    val error = MutableLiveData<String>()

    fun updateEmail(value: String) {
        emailInput.value = value
    }

    fun updatePassword(value: String) {
        passwordInput.value = value
    }

    /**
     * The field takes an email or a handle: one with an "@" is sent as the email, any other as the
     * name. A session token goes on to the code screen, which finishes the login.
     */
    fun login() {
        // Blocks a second request while one is running; loading is cleared only after the response
        // is handled.
        if (loadingInput.value == true) return
        val id = email.value.orEmpty().trim()
        loadingInput.value = true
        // Clears the previous message before the new attempt.
        error.value = ""
        viewModelScope.launch {
            val isEmail = id.contains("@")
            val response = api.createSession(password.value.orEmpty(), id.takeIf { isEmail }, id.takeUnless { isEmail }, null)
            val token = (response as? NetworkResponse.NetworkSuccess)?.body?.token
            // Any non-success response, or a success without a token, sets the error.
            if (token == null) error.value = errorMessageFor(response) else login(this@EmailLoginViewModel, token)
            loadingInput.value = false
        }
    }

    companion object {
        @JvmStatic
        fun login(
            model: EmailLoginViewModel,
            token: String
        ) {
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
