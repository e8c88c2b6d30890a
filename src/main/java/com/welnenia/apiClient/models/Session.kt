/*
 * All three fields are nullable and default to null, so any of "token", "profile" or "2fa_enabled"
 * may be absent; the last key maps to tfaEnabled.
 */
package com.welnenia.apiClient.models

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Parcelize
data class Session(
	@Json(name = "token") val token: String? = null,
	@Json(name = "profile") val profile: ProfilePublic? = null,
	@Json(name = "2fa_enabled") val tfaEnabled: Boolean? = null
): Serializable, Parcelable {
	companion object {
		private const val serialVersionUID: Long = 123
	}
}
