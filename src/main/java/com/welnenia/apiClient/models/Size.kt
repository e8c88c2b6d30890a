/*
 * Holds an integer width and height; both are non-null with no defaults, so JSON lacking either,
 * or giving null, cannot produce a Size.
 */
package com.welnenia.apiClient.models

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Parcelize
data class Size(
	@Json(name = "width") val width: Int,
	@Json(name = "height") val height: Int
): Serializable, Parcelable {
	companion object {
		private const val serialVersionUID: Long = 123
	}
}
