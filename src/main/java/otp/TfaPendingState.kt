/*
 * Pending TFA state: the token and whether its OTP was verified.
 */
package otp

data class TfaPendingState(
    val token: String,
    val optVerified: Boolean
)
