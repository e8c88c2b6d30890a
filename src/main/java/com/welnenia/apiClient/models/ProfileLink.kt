/*
 * Holds one profile link, made of a title and url with a cover asset, and lets it travel as JSON,
 * through Java serialization or in an Android Parcel.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ProfileLink(
  @Json(name = "uuid")
  public val uuid: String,
  @Json(name = "title")
  public val title: String,
  @Json(name = "url")
  public val url: String,
  @Json(name = "cover_asset")
  public val coverAsset: Asset
    ) : Serializable, Parcelable {
  override fun describeContents(): Int = 0

  /**
   * The order of writes here is the order of reads in createFromParcel. The cover asset is written
   * inline by its own writeToParcel with no null flag, because the property cannot be null.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(uuid)
    out.writeString(title)
    out.writeString(url)
    coverAsset.writeToParcel(out, flags)
  }

  public companion object {
    private const val serialVersionUID: Long = 123L
    @JvmField
    public val CREATOR: Parcelable.Creator<ProfileLink> = ProfileLinkCreator()
  }

  public class ProfileLinkCreator : Parcelable.Creator<ProfileLink> {
    /**
     * The casts throw if a string was written as null, so a parcel with a different layout fails
     * here instead of producing a null field.
     */
    public override fun createFromParcel(`in`: Parcel): ProfileLink = ProfileLink(
        uuid = `in`.readString() as String,
        title = `in`.readString() as String,
        url = `in`.readString() as String,
        coverAsset = Asset.CREATOR.createFromParcel(`in`) as Asset
    )

    public override fun newArray(size: Int): Array<ProfileLink?> = arrayOfNulls<ProfileLink>(size)
  }
}
