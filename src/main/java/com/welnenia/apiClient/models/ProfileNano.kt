/*
 * Defines ProfileNano, a profile model that Moshi reads and writes through a generated adapter and
 * that can also travel through an Android Parcel or Java serialization. Only uuid is non-null, and
 * the last five properties default to null. writeToParcel and CREATOR.createFromParcel must handle
 * the same values in the same order, with every nullable boolean, integer or Asset preceded by an
 * int presence flag. equals, hashCode and toString are written out by hand over all eleven
 * properties, so any new property has to be added to each of them.
 */
package com.welnenia.apiClient.models

import kotlin.Any
import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileNano(
  @Json(name = "uuid")
  val uuid: String,
  @Json(name = "handle")
  val handle: String?,
  @Json(name = "full_name")
  val fullName: String?,
  @Json(name = "subtitle")
  val subtitle: String?,
  @Json(name = "category_name")
  val categoryName: String?,
  @Json(name = "verified")
  val verified: Boolean?,
  @Json(name = "avatar")
  val avatar: Asset? = null,
  @Json(name = "avatar_skipped")
  val avatarSkipped: Boolean? = null,
  @Json(name = "my_collector_badge")
  val myCollectorBadge: Int? = null,
  @Json(name = "my_creator_badge")
  val myCreatorBadge: Boolean? = null,
  @Json(name = "verification_level")
  val verificationLevel: String? = null
): Serializable, Parcelable {
    companion object {
        /**
         * This is the fixed version id for Java serialization; changing it makes previously
         * serialized instances unreadable.
         */
        private const val serialVersionUID: Long = 123

        /**
         * Android finds this static CREATOR field to rebuild instances, and JvmField exposes it as
         * a plain static field rather than a getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileNano> = object : Parcelable.Creator<ProfileNano> {
            override fun createFromParcel(parcel: Parcel): ProfileNano {
                // Named arguments are evaluated in source order, so the reads follow the sequence
                // writeToParcel writes. A null uuid in the parcel fails at the !!. For each
                // flagged field, a flag of 0 means null; otherwise the value follows, with a
                // nonzero int meaning true for booleans.
                return ProfileNano(
                    uuid = parcel.readString()!!,
                    handle = parcel.readString(),
                    fullName = parcel.readString(),
                    subtitle = parcel.readString(),
                    categoryName = parcel.readString(),
                    verified = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    avatar = if (parcel.readInt() == 0) null else Asset.CREATOR.createFromParcel(parcel),
                    avatarSkipped = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    myCollectorBadge = if (parcel.readInt() == 0) null else parcel.readInt(),
                    myCreatorBadge = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    verificationLevel = parcel.readString()
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<ProfileNano>(size)
        }
    }

  override fun toString() = "ProfileNano(uuid=" + uuid + ", handle=" + handle + ", fullName=" + fullName + ", subtitle=" + subtitle + ", categoryName=" + categoryName + ", verified=" + verified + ", avatar=" + avatar + ", avatarSkipped=" + avatarSkipped + ", myCollectorBadge=" + myCollectorBadge + ", myCreatorBadge=" + myCreatorBadge + ", verificationLevel=" + verificationLevel + ')'

  override fun describeContents(): Int = 0

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
      // Strings carry no flag because Parcel.writeString and readString encode null themselves.
      dest.writeString(uuid)
      dest.writeString(handle)
      dest.writeString(fullName)
      dest.writeString(subtitle)
      dest.writeString(categoryName)
      // Each nullable value is preceded by a presence flag
      val verified = this.verified
      // For example, verified = false writes 1 then 0, while null writes only 0, so the reader
      // must check the flag before reading a value.
      if (verified == null) {
          dest.writeInt(0)
      } else {
          dest.writeInt(1)
          dest.writeInt(if (verified) 1 else 0)
      }
      val avatar = this.avatar
      if (avatar == null) {
          dest.writeInt(0)
      } else {
          dest.writeInt(1)
          // The Asset writes its own fields inline after the flag, and Asset.CREATOR reads them
          // back from the same position.
          avatar.writeToParcel(dest, flags)
      }
      val avatarSkipped = this.avatarSkipped
      if (avatarSkipped == null) {
          dest.writeInt(0)
      } else {
          dest.writeInt(1)
          dest.writeInt(if (avatarSkipped) 1 else 0)
      }
      val myCollectorBadge = this.myCollectorBadge
      if (myCollectorBadge == null) {
          dest.writeInt(0)
      } else {
          dest.writeInt(1)
          dest.writeInt(myCollectorBadge)
      }
      val myCreatorBadge = this.myCreatorBadge
      if (myCreatorBadge == null) {
          dest.writeInt(0)
      } else {
          dest.writeInt(1)
          dest.writeInt(if (myCreatorBadge) 1 else 0)
      }
      // verificationLevel is written last, matching its position as the final read in
      // createFromParcel.
      dest.writeString(verificationLevel)
  }

  /**
   * Every property is compared; avatar relies on Asset's own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProfileNano) return false
    if (uuid != other.uuid) return false
    if (handle != other.handle) return false
    if (fullName != other.fullName) return false
    if (subtitle != other.subtitle) return false
    if (categoryName != other.categoryName) return false
    if (verified != other.verified) return false
    if (avatar != other.avatar) return false
    if (avatarSkipped != other.avatarSkipped) return false
    if (myCollectorBadge != other.myCollectorBadge) return false
    if (myCreatorBadge != other.myCreatorBadge) return false
    if (verificationLevel != other.verificationLevel) return false
    return true
  }

  override fun hashCode(): Int {
    // The hashCode calls on nullable properties use Kotlin's nullable extension, which yields 0
    // for null. The properties mixed in match those compared by equals, so equal objects hash
    // alike.
    var result = uuid.hashCode()
    result = 31 * result + handle.hashCode()
    result = 31 * result + fullName.hashCode()
    result = 31 * result + subtitle.hashCode()
    result = 31 * result + categoryName.hashCode()
    result = 31 * result + verified.hashCode()
    result = 31 * result + avatar.hashCode()
    result = 31 * result + avatarSkipped.hashCode()
    result = 31 * result + myCollectorBadge.hashCode()
    result = 31 * result + myCreatorBadge.hashCode()
    result = 31 * result + verificationLevel.hashCode()
    return result
  }
}
