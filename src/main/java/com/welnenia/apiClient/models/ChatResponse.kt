/*
 * Pairs an optional chat with an optional list of profiles, with JSON through a generated Moshi
 * adapter, Java serialization and Android parceling. writeToParcel and ChatResponseCreator must
 * handle the fields in the same order, and each nullable value is prefixed by an int that is 0 for
 * null and 1 for present.
 */
package com.welnenia.apiClient.models

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatResponse (
	@Json(name = "chat") val chat: ChatPublic?,
	@Json(name = "profiles") val profiles: List<ProfilePublic>? = null,
) : Serializable, Parcelable {

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<ChatResponse> = ChatResponseCreator()

		private const val serialVersionUID = 123L
	}

	class ChatResponseCreator : Parcelable.Creator<ChatResponse> {
		override fun createFromParcel(parcel : Parcel) : ChatResponse =
			ChatResponse(
				if (parcel.readInt() == 0) null
				else ChatPublic.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null
				else List(parcel.readInt()) {
					parcelableCreator<ProfilePublic>().createFromParcel(parcel)
				}
			)

		override fun newArray(size : Int) : Array<ChatResponse?> = arrayOfNulls(size)
	}

	override fun describeContents() : Int = 0

	override fun writeToParcel(out : Parcel, i : Int) {
	    if (this.chat == null) {
	        out.writeInt(0)
	    } else {
	        out.writeInt(1)
	        this.chat.writeToParcel(out, i)
	    }
	    if (this.profiles == null) {
	        out.writeInt(0)
	    } else {
	          out.writeInt(1)
	          // The count comes before the items so that createFromParcel knows how many
	          // ProfilePublic records to read.
	          out.writeInt(this.profiles.size)
	          this.profiles.forEach { item ->
	               item.writeToParcel(out, i)
	          }
	    }
	}
}
