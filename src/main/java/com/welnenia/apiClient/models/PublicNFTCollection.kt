/*
 * Immutable page of NFT reposts paired with a cursor, which can be stored through Java
 * serialization and read or written through a generated Moshi adapter. The class is not a data
 * class, so copy, equals and hashCode are written out.
 */
package com.welnenia.apiClient.models

import kotlin.Any
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
 class PublicNFTCollection(

    @Json(name= "cursor") val cursor: String? = null,
    @Json(name= "reposts") val reposts: List<PublicNFTRepostMini>?
) : Serializable {

    /**
     * Neither parameter has a default, so every call must pass both values.
     */
    fun copy(
        @Json(name= "cursor") cursor: String?,
        @Json(name= "reposts") reposts: List<PublicNFTRepostMini>?
    ): PublicNFTCollection {
        return PublicNFTCollection(cursor, reposts)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicNFTCollection) return false

        if (cursor != other.cursor) return false
        if (reposts != other.reposts) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cursor?.hashCode() ?: 0
        result = 31 * result + (reposts?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PublicNFTCollection(cursor=$cursor, reposts=$reposts)"
    }

    companion object {
        private const val serialVersionUID = 123L
    }
}
