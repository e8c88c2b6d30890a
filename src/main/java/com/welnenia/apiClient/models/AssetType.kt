/*
 * Wraps one optional media type string that is read from the JSON key media_type and defaults to
 * null. It can be passed as a Parcelable or a Serializable.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssetType(
    @Json(name = "media_type") val mimeType: String? = null
) : Parcelable, Serializable {

  companion object {
    private const val serialVersionUID = 123L

    @JvmField
    val CREATOR: Parcelable.Creator<AssetType> = ParcelCreator()
  }

  override fun describeContents(): Int = 0

  /**
   * Writes only mimeType, and createFromParcel reads that single string back.
   */
  override fun writeToParcel(out: Parcel, i: Int) {
    out.writeString(mimeType)
  }

  class ParcelCreator : Parcelable.Creator<AssetType> {
    override fun createFromParcel(parcel: Parcel): AssetType {
      return AssetType(
          mimeType = parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<AssetType?> = arrayOfNulls(size)
  }

}
