/*
 * Holds three optional prerequisite values and lets Android parcel them. The JSON key names come
 * from the @Json annotations.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json

class PrereqsItem(
  @Json(name = "folder") val folder: String?,
  @Json(name = "post") val post: String?,
  @Json(name = "any_nft") val anyNft: Boolean?
) : Serializable, Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, i: Int) {
    out.writeString(folder)
    out.writeString(post)
    // The nullable Boolean is written as a presence flag followed by a 0/1 value. false writes 1
    // then 0, and null writes only 0.
    if (anyNft == null) {
      out.writeInt(0)
    }
    else {
      out.writeInt(1)
      out.writeInt(if (anyNft) 1 else 0)
    }
  }

  companion object {

    @JvmField public val CREATOR: android.os.Parcelable.Creator<PrereqsItem> =
        object : android.os.Parcelable.Creator<PrereqsItem> {
      // Reads fields in the order they were written. Kotlin evaluates arguments left to right, so
      // the flag is read before the value.
      override fun createFromParcel(parcel: android.os.Parcel): PrereqsItem = PrereqsItem(
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else parcel.readInt() != 0
      )
      override fun newArray(size: Int): Array<PrereqsItem?> = kotlin.arrayOfNulls(size)
    }

    private const val serialVersionUID = 123L
  }
}
