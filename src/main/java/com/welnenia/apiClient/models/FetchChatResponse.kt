/*
 * Wraps a chat fetch result: a FetchChatResponseData read from the JSON key "data" and a
 * SupplementsPublic read from "objects", both nullable. For parceling, each part is written as a
 * 0/1 presence int followed by the part itself, data before supplementsPublic, and CREATOR reads
 * them back in that same order.
 */
package com.welnenia.apiClient.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class FetchChatResponse(
    @Json(name = "data") val data: FetchChatResponseData?,
    @Json(name = "objects")
    val supplementsPublic: SupplementsPublic?
) : Serializable, Parcelable {
    companion object {
        private const val serialVersionUID = 123L

        @JvmField
        val CREATOR: Parcelable.Creator<FetchChatResponse> = object : Parcelable.Creator<FetchChatResponse> {
            // The order of the arguments matters: data's flag and body are read before
            // supplementsPublic's, matching writeToParcel. parcelableCreator obtains the CREATOR
            // for SupplementsPublic.
            override fun createFromParcel(source: Parcel): FetchChatResponse = FetchChatResponse(
                data = if (source.readInt() == 0)
                    null
                else
                    FetchChatResponseData.CREATOR.createFromParcel(source),
                supplementsPublic = if (source.readInt() == 0)
                    null
                else
                    parcelableCreator<SupplementsPublic>().createFromParcel(source)
            )

            override fun newArray(size: Int): Array<FetchChatResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (data == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            data.writeToParcel(dest, flags)
        }
        if (supplementsPublic == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            supplementsPublic.writeToParcel(dest, flags)
        }
    }
}
