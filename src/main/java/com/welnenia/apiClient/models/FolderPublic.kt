/*
 * Models a public folder summary that Moshi maps from snake_case JSON keys and that can also be
 * passed between Android components as a Parcelable or stored with Java serialization.
 * writeToParcel and CREATOR.createFromParcel form a pair that must write and read the same fields
 * in the same order, because a Parcel carries no field names. Any new property has to be added at
 * the same position in both methods.
 */
package com.welnenia.apiClient.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class FolderPublic(
  @Json(name = "uuid")
  val uuid: String,
  @Json(name = "creator_uuid")
  val creatorUUID: String?,
  @Json(name = "title")
  val title: String?,
  @Json(name = "description")
  val description: String?,
  @Json(name = "created_at")
  val createdAt: OffsetDateTime?,
  @Json(name = "item_count")
  val itemCount: Int?,
  @Json(name = "owner_count")
  val ownerCount: Int?,
  @Json(name = "min_price")
  val minPrice: Long?,
  @Json(name = "amount_transacted")
  val amountTransacted: Long?,
  @Json(name = "cover")
  val cover: Asset?
) : Serializable, Parcelable {

  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<FolderPublic> = object : Parcelable.Creator<FolderPublic> {

      override fun createFromParcel(parcel: Parcel): FolderPublic {
        // uuid is non-null, so a Parcel holding a null string at this position makes the !! throw.
        val uuid = parcel.readString()!!
        val creatorUUID = parcel.readString()
        val title = parcel.readString()
        val description = parcel.readString()
        // createdAt travels as one Java-serialized object rather than as primitives, and a null
        // written here is read back as null.
        val createdAt = parcel.readSerializable() as OffsetDateTime?
        // Each nullable value is preceded by a 0/1 marker telling whether it is present
        val itemCount = if (parcel.readInt() == 0) null else parcel.readInt()
        val ownerCount = if (parcel.readInt() == 0) null else parcel.readInt()
        val minPrice = if (parcel.readInt() == 0) null else parcel.readLong()
        val amountTransacted = if (parcel.readInt() == 0) null else parcel.readLong()
        val cover = if (parcel.readInt() == 0) null else Asset.CREATOR.createFromParcel(parcel)
        return FolderPublic(
          uuid,
          creatorUUID,
          title,
          description,
          createdAt,
          itemCount,
          ownerCount,
          minPrice,
          amountTransacted,
          cover
        )
      }

      override fun newArray(size: Int): Array<FolderPublic?> {
        return arrayOfNulls(size)
      }
    }

    /**
     * This fixed version id keeps earlier Java-serialized instances readable while the fields stay
     * compatible.
     */
    private const val serialVersionUID = 123L
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(uuid)
    out.writeString(creatorUUID)
    out.writeString(title)
    out.writeString(description)
    out.writeSerializable(createdAt)
    // For example, itemCount 5 writes the ints 1 then 5, while null writes a single 0.
    // createFromParcel reads the marker first and only then the value.
    if (itemCount == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(itemCount)
    }
    if (ownerCount == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(ownerCount)
    }
    if (minPrice == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeLong(minPrice)
    }
    if (amountTransacted == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeLong(amountTransacted)
    }
    if (cover == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      // The nested Asset writes itself inline with the same flags, so Asset.CREATOR must consume
      // exactly what it writes here.
      cover.writeToParcel(out, flags)
    }
  }
}
