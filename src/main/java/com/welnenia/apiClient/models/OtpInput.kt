package com.welnenia.apiClient.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The code the user typed; OtpInputJsonAdapter writes it as otp_code.
 */
@JsonClass(generateAdapter = true)
data class OtpInput(
    @Json(name = "otp_code")
    val otpCode: String? = null
)
