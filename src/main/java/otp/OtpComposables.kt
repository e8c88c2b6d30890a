package otp

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import settings.LoadingIndicator

object OtpComposables {
    // Shown while the OTP screen is busy: the loading indicator inside a box
    val OtpScreenComposable: @Composable () -> Unit = {
        Box {
            LoadingIndicator()
        }
    }

    /**
     * Both preview composables are empty lambdas and render nothing.
     */
    val OtpBarePreviewComposable: @Composable () -> Unit = {}

    val OtpEmptyPreviewComposable: @Composable () -> Unit = {}
}
