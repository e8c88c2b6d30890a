/*
 * Describes a request target: a URL with an HTTP method, headers, an optional expiry and an
 * optional curl string. Moshi maps it by its @Json names, and Android parcels go through
 * hand-written code. The parcel layout is url, method name, header count, each key and value,
 * expires as a Serializable, then curl, and createFromParcel reads in that exact order.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import org.threeten.bp.OffsetDateTime

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Endpoint(
    @Json(name = "url") val url: String,
    @Json(name = "method") val method: HttpMethod,
    @Json(name = "headers") val headers: Map<String, String>,
    @Json(name = "expires") val expires: OffsetDateTime? = null,
    @Json(name = "curl") val curl: String? = null
) : Serializable, Parcelable {
    enum class HttpMethod(val value: String) {
        @Json(name = "GET")
        gET("GET"),
        @Json(name = "POST")
        pOST("POST"),
        @Json(name = "PUT")
        pUT("PUT");
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
        out.writeString(method.name)
        // The count goes first so that createFromParcel knows how many key and value pairs to
        // read.
        out.writeInt(headers.size)
        for ((key, value) in headers) {
            out.writeString(key)
            out.writeString(value)
        }
        out.writeSerializable(expires)
        out.writeString(curl)
    }

    companion object {
        private const val serialVersionUID: Long = 123L
        @JvmField
        val CREATOR: Parcelable.Creator<Endpoint> = object : Parcelable.Creator<Endpoint> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Endpoint {
                val url = parcel.readString()
                val method = HttpMethod.valueOf(parcel.readString()!!)
                val headersSize = parcel.readInt()
                // LinkedHashMap keeps the pairs in the order they were written.
                val headers = LinkedHashMap<String?, String?>(headersSize)
                for (index in 0 until headersSize) {
                    headers[parcel.readString()] = parcel.readString()
                }
                val expires = parcel.readSerializable() as OffsetDateTime?
                val curl = parcel.readString()

                return Endpoint (
                    url = url!!,
                    method = method,
                    headers = headers as Map<String, String>,
                    expires = expires,
                    curl = curl
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<Endpoint?>(size)
        }
    }
}
