/*
 * Carries a short profile summary in which only uuid is required, for JSON, Java serialization and
 * Android Parcels. Parcel writing and reading mirror each other field by field, with an int flag
 * placed in front of the optional avatar.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ProfileMini(
  @Json(name = "uuid")
  public val uuid: String,
  @Json(name = "handle")
  public val handle: String?,
  @Json(name = "full_name")
  public val fullName: String?,
  @Json(name = "subtitle")
  public val subtitle: String?,
  @Json(name = "avatar")
  public val avatar: AssetMini? = null,
  @Json(name = "verification_level")
  public val verificationLevel: String? = null
                    ) : Serializable, Parcelable {
  public override fun toString(): String =
      "ProfileMini(uuid=$uuid, handle=$handle, fullName=$fullName, subtitle=$subtitle, avatar=$avatar, verificationLevel=$verificationLevel)"

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(uuid)
    out.writeString(handle)
      out.writeString(fullName)
      out.writeString(subtitle)
      // Writes 0 when there is no avatar, or 1 followed by the avatar's own fields.
      // createFromParcel reads this flag first, so its position between subtitle and
      // verificationLevel must stay the same in both places.
      if (avatar == null) {
          out.writeInt(0)
      } else {
          out.writeInt(1)
          avatar?.writeToParcel(out, flags)
      }
      out.writeString(verificationLevel)
  }


  public companion object {
    private const val serialVersionUID: Long = 123L
    @JvmField
    public val CREATOR: Parcelable.Creator<ProfileMini> = ProfileMiniCreator()
  }

  public class ProfileMiniCreator : Parcelable.Creator<ProfileMini> {
    /**
     * uuid is cast to a non-null String and throws if the parcel holds null in that slot, while
     * the other strings are read as nullable.
     */
    public override fun createFromParcel(`in`: Parcel): ProfileMini = ProfileMini(
        uuid = `in`.readString() as String,
        handle = `in`.readString(),
        fullName = `in`.readString(),
        subtitle = `in`.readString(),
        avatar = if (`in`.readInt() == 0) null else AssetMini.CREATOR.createFromParcel(`in`) as AssetMini?,
        verificationLevel = `in`.readString()
    )

    public override fun newArray(size: Int): Array<ProfileMini?> = arrayOfNulls<ProfileMini>(size)
  }
}
