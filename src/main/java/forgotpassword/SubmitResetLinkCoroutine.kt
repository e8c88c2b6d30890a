/*
 * Sends the reset request through sessionApi and clears the loading flag. It then reports the
 * outcome as a Toast on success, or as an error string written to the view model's email LiveData
 * for the screen to display.
 */
package forgotpassword

import android.widget.Toast
import app.api.NetworkResponse
import com.welnenia.ui.forgotPassword.ForgotPasswordViewModel

/**
 * Writes email with setValue, so it must run on the main thread, as ForgotPasswordScreen arranges.
 */
internal suspend fun ForgotPasswordViewModel.submitResetLink(email: String) {
    val networkResponse = sessionApi.resetPassword(email)
    // Posted before branching, so the spinner stops for every response type; postValue works from
    // any thread.
    mutableSuccess.postValue(false) // Reset
    when (networkResponse) {
        is NetworkResponse.NetworkSuccess -> {
            Toast.makeText(application, "Password reset link has been sent to $email.", Toast.LENGTH_LONG).show()
        }

        // The server returned an error; show its message, capitalized.
        is NetworkResponse.ApiErrorResponse -> {
            // A missing body or message falls back to the generic text; for example, "invalid
            // email" becomes "Invalid email".
            val errorMessage =
                networkResponse.body?.message?.replaceFirstChar { it.uppercaseChar() }
                    ?: "Something went wrong, try again"
            this.email.value = errorMessage
        }

        is NetworkResponse.NetworkError -> {
            val errorMessage = "Something went wrong, try again"
            this.email.value = errorMessage
        }

        is NetworkResponse.NetworkException -> {
            // NetworkException gets a connectivity hint, distinct from NetworkError's generic
            // text.
            val errorMessage = "Check your internet connection and try again"
            this.email.value = errorMessage
        }
    }
}
