/*
 * Holds a small image reference: two nullable URLs, a nullable color string, and integer width and
 * height. It is read from JSON through the short keys in its annotations and can be passed between
 * Android components as a Parcelable or a Java Serializable.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssetMini(
    @Json(name = "thumb") val thumbUrl: String?,
    @Json(name = "full") val fullUrl: String?,
    @Json(name = "color") val color: String?,
    @Json(name = "w") val w: Int,
    @Json(name = "h") val h: Int
) : Serializable, Parcelable {

  companion object {
    private const val serialVersionUID = 123L

    /**
     * JvmField exposes CREATOR as a static field, which is where Android looks for a Parcelable
     * creator.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<AssetMini> = ParcelCreator()
  }

  override fun describeContents(): Int = 0

  /**
   * The write order must match the reads in createFromParcel, because Parcel values are read back
   * by position.
   */
  override fun writeToParcel(out: Parcel, i: Int) {
    out.writeString(thumbUrl)
    out.writeString(fullUrl)
    out.writeString(color)
    out.writeInt(w)
    out.writeInt(h)
  }

  class ParcelCreator : Parcelable.Creator<AssetMini> {
    override fun createFromParcel(parcel: Parcel): AssetMini {
      return AssetMini(
          thumbUrl = parcel.readString(),
          fullUrl = parcel.readString(),
          color = parcel.readString(),
          w = parcel.readInt(),
          h = parcel.readInt()
      )
    }

    override fun newArray(size: Int): Array<AssetMini?> = arrayOfNulls(size)
  }

}
